/*
 * A Parcelable image in a content's gallery, with title, URL and an int protection flag. It
 * travels between components through a parcel whose field order is shared by writeToParcel and the
 * Parcel constructor.
 */
package com.cyrilia.appidays.autosystem.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Un'immagine della galleria di un contenuto.
 */
public class Image implements Parcelable {
	private String titolo;
	private String url;
	private int contenuto_protetto;

	public Image() {

	}

	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getContenuto_protetto() {
		return contenuto_protetto;
	}
	public void setContenuto_protetto(int contenuto_protetto) {
		this.contenuto_protetto = contenuto_protetto;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(titolo);
		dest.writeString(url);
		dest.writeInt(contenuto_protetto);
	}
	/**
	 * Mirrors writeToParcel: two strings, then the int. Changing either method without the other
	 * shifts every value that follows.
	 */
	public Image(Parcel in)
	{
		titolo = in.readString();
		url = in.readString();
		contenuto_protetto = in.readInt();
	}

	/**
	 * The raw Creator still returns Image and Image[] through covariant return types.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Image createFromParcel(Parcel in) {
			return new Image(in);
		}

		public Image[] newArray(int size) {
			return new Image[size];
		}
	};
}
