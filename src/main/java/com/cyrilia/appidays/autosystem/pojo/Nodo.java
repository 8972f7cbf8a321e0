/*
 * A plain bean for one menu entry: type, index, icon, title and a private flag, all set through
 * setters.
 */
package com.cyrilia.appidays.autosystem.pojo;

/**
 * Una voce di menu: tipo "0" sottomenu, "1" o "" contenuto; is_private 1 = nodo protetto.
 */
public class Nodo {
	/**
	 * Stored as a String, so the type codes must be compared with equals, not ==.
	 */
	private String tipo;
	private String idx;
	private String icona;
	private String titolo;
	/**
	 * An int that stays 0, meaning not protected, until setIs_private is called.
	 */
	private int is_private;

	public Nodo() {

	}

	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public String getIdx() {
		return idx;
	}
	public void setIdx(String idx) {
		this.idx = idx;
	}
	public String getIcona() {
		return icona;
	}
	public void setIcona(String icona) {
		this.icona = icona;
	}
	public String getTitolo() {
		return titolo;
	}
	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}
	public int getIs_private() {
		return is_private;
	}
	public void setIs_private(int is_private) {
		this.is_private = is_private;
	}
}
