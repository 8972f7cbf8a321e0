/*
 * A plain bean for a shop category: name, string id, int type and image URL, all set through
 * setters. It implements neither Parcelable nor Serializable, so it cannot be put into an Intent
 * extra as it stands.
 */
package com.cyrilia.appidays.autosystem.pojo;

/**
 * Una categoria dello shop.
 */
public class Categoria {
	private String name;
	private String categoryID;
	private int type;
	private String urlImage;

	public Categoria() {

	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getUrlImage() {
		return urlImage;
	}
	public void setUrlImage(String urlImage) {
		this.urlImage = urlImage;
	}
}
