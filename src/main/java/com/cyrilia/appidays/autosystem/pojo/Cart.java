package com.cyrilia.appidays.autosystem.pojo;

/**
 * Il negozio di un contenuto: webserver e' l'url base dei servizi dello shop.
 */
public class Cart {
	private String titolo;
	private String webserver;
	private String categoria;
	private int contenuto_protetto;

	public Cart() {

	}

	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}
	public String getWebserver() {
		return webserver;
	}
	public void setWebserver(String webserver) {
		this.webserver = webserver;
	}
	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}
	public void setContenuto_protetto(int contenuto_protetto) {
		this.contenuto_protetto = contenuto_protetto;
	}
}
