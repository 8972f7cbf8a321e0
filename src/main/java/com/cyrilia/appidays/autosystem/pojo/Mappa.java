/*
 * A Parcelable place with float latitude and longitude, a title and an int protection flag.
 * MapViewActivity turns the coordinates into "lat,lon" text for its list rows and geo URIs. The
 * parcel holds two floats, then the string, then the int, in the same order both ways.
 */
package com.cyrilia.appidays.autosystem.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Un luogo di un contenuto (titolo e coordinate).
 */
public class Mappa implements Parcelable {
	/**
	 * A float keeps about seven significant digits, so coordinates with more than five or six
	 * decimals lose precision here.
	 */
	private float latitudine;
	private float longitudine;
	private String titolo;
	private int contenuto_protetto;

	public Mappa() {

	}

	public float getLatitudine() {
		return latitudine;
	}
	public void setLatitudine(float latitudine) {
		this.latitudine = latitudine;
	}
	public float getLongitudine() {
		return longitudine;
	}
	public void setLongitudine(float longitudine) {
		this.longitudine = longitudine;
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
	/**
	 * Floats first, then the title, then the flag; the Parcel constructor must read them in this
	 * same sequence.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(latitudine);
		dest.writeFloat(longitudine);
		dest.writeString(titolo);
		dest.writeInt(contenuto_protetto);
	}
	/**
	 * Reading a float where a string was written would misread every later field, so this order is
	 * tied to writeToParcel.
	 */
	public Mappa(Parcel in)
	{
		latitudine = in.readFloat();
		longitudine = in.readFloat();
		titolo = in.readString();
		contenuto_protetto = in.readInt();
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Mappa createFromParcel(Parcel in) {
			return new Mappa(in);
		}

		public Mappa[] newArray(int size) {
			return new Mappa[size];
		}
	};
}
