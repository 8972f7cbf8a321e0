/*
 * A Parcelable shop product with text fields, availability, category id, weight, count and a list
 * of Custom parameters. writeToParcel and the Parcel constructor process all eleven fields in the
 * same order, with the custom list last through writeList and readArrayList. No setter exists for
 * weight or productNumber, so apart from their defaults they only get values from a parcel.
 */
package com.cyrilia.appidays.autosystem.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Un prodotto dello shop; passa tra le schermate come extra "product".
 * weight e productNumber non arrivano dal server e restano a zero.
 */
public class Prodotto implements Parcelable {
	private String name;
	private String abstracts;
	private String sku;
	private String urlImage;
	private String category;
	private String byurl;
	private int availability;
	private int categoryID;
	private float weight;
	private int productNumber;
	private ArrayList<Custom> custom;

	public Prodotto() {

	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAbstracts() {
		return abstracts;
	}
	public void setAbstracts(String abstracts) {
		this.abstracts = abstracts;
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getUrlImage() {
		return urlImage;
	}
	public void setUrlImage(String urlImage) {
		this.urlImage = urlImage;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getByurl() {
		return byurl;
	}
	public void setByurl(String byurl) {
		this.byurl = byurl;
	}
	public int getAvailability() {
		return availability;
	}
	public void setAvailability(int availability) {
		this.availability = availability;
	}
	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}
	public float getWeight() {
		return weight;
	}
	public int getProductNumber() {
		return productNumber;
	}
	public ArrayList<Custom> getCustom() {
		return custom;
	}
	public void setCustom(ArrayList<Custom> custom) {
		this.custom = custom;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(abstracts);
		dest.writeString(sku);
		dest.writeString(urlImage);
		dest.writeString(category);
		dest.writeString(byurl);
		dest.writeInt(availability);
		dest.writeInt(categoryID);
		// The float sits between the ints. Moving it here without moving it in the constructor
		// scrambles every field after it.
		dest.writeFloat(weight);
		dest.writeInt(productNumber);
		// writeList stores each Custom as a Parcelable, which is why readArrayList needs Custom's
		// class loader to rebuild them.
		dest.writeList(custom);
	}
	public Prodotto(Parcel in)
	{
		name = in.readString();
		abstracts = in.readString();
		sku = in.readString();
		urlImage = in.readString();
		category = in.readString();
		byurl = in.readString();
		availability = in.readInt();
		categoryID = in.readInt();
		weight = in.readFloat();
		productNumber = in.readInt();
		// The class loader lets the parcel find Custom.CREATOR. The unchecked list holds only
		// Custom because writeToParcel put only Custom objects into it.
		custom = in.readArrayList(Custom.class.getClassLoader());
	}

	/**
	 * The raw Creator returns Prodotto through covariant return types.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Prodotto createFromParcel(Parcel in) {
			return new Prodotto(in);
		}

		public Prodotto[] newArray(int size) {
			return new Prodotto[size];
		}
	};
}
