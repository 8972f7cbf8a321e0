/*
 * A Parcelable video or audio item with a URL, a title and an int protection flag. VideoActivity
 * shows the title and opens the URL. The parcel order, two strings then the int, is shared by both
 * parceling methods.
 */
package com.cyrilia.appidays.autosystem.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Un video o una traccia audio di un contenuto.
 */
public class Multimedia implements Parcelable {
	/**
	 * This is passed to Uri.parse when the item is opened, so a null URL throws at that point.
	 */
	private String url;
	private String titolo;
	private int contenuto_protetto;

	public Multimedia() {

	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitolo() {
		return titolo;
	}
	public void setTitolo(String titolo) {
		this.titolo = titolo;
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
		dest.writeString(url);
		dest.writeString(titolo);
		dest.writeInt(contenuto_protetto);
	}
	/**
	 * Reads url before titolo, as writeToParcel does. Both are strings, so reversing one side
	 * would swap them without any error.
	 */
	public Multimedia(Parcel in)
	{
		url = in.readString();
		titolo = in.readString();
		contenuto_protetto = in.readInt();
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Multimedia createFromParcel(Parcel in) {
			return new Multimedia(in);
		}

		public Multimedia[] newArray(int size) {
			return new Multimedia[size];
		}
	};
}
