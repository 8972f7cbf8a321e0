/*
 * A plain bean for an attachment, holding name, description, path and type as strings.
 */
package com.cyrilia.appidays.autosystem.pojo;

/**
 * Un file allegato; type e' il mime del server ("IMAGE" o "PDF").
 */
public class Allegato {
	private String nome;
	private String descrizione;
	private String path;
	private String type;

	/**
	 * Leaves every field null until its setter is called, so readers must expect null before the
	 * bean is filled.
	 */
	public Allegato() {

	}

	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getDescrizione() {
		return descrizione;
	}
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
