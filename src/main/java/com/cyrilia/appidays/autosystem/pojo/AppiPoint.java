package com.cyrilia.appidays.autosystem.pojo;

/**
 * Esito del caricamento punti fedelta' da QR code.
 */
public class AppiPoint {
	/**
	 * Both fields stay null until their setters are called.
	 */
	private String esito;
	private String msg;

	public AppiPoint() {

	}

	public void setEsito(String esito) {
		this.esito = esito;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
