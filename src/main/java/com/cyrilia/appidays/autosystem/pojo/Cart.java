/*
 * A Parcelable holder for a content's shop: title, base web URL, category and an int protection
 * flag, so it can travel inside an Intent or a Bundle. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, because a parcel is read back by position, not by
 * name.
 */
package com.cyrilia.appidays.autosystem.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Il negozio di un contenuto: webserver e' l'url base dei servizi dello shop.
 */
public class Cart implements Parcelable {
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
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(titolo);
		dest.writeString(webserver);
		dest.writeString(categoria);
		dest.writeInt(contenuto_protetto);
	}
	/**
	 * Reads title, webserver, categoria and then the int, exactly as writeToParcel wrote them.
	 * Adding a field means changing both places in step.
	 */
	public Cart(Parcel in)
	{
		titolo = in.readString();
		webserver = in.readString();
		categoria = in.readString();
		contenuto_protetto = in.readInt();
	}

	/**
	 * The raw Creator type still rebuilds Carts, because createFromParcel and newArray return Cart
	 * through covariant return types.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Cart createFromParcel(Parcel in) {
			return new Cart(in);
		}

		public Cart[] newArray(int size) {
			return new Cart[size];
		}
	};
}
