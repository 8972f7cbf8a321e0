package com.cyrilia.appidays.autosystem.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Un parametro personalizzato di un prodotto (nome e valore).
 */
public class Custom implements Parcelable {
	/**
	 * A Parcelable name/value pair for one custom parameter of a product; Prodotto writes a list
	 * of these into its own parcel. The two strings must be written and read in the same order.
	 */
	private String parameterName;
	private String parameterValue;

	public Custom() {

	}

	public String getParameterName() {
		return parameterName;
	}
	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}
	public String getParameterValue() {
		return parameterValue;
	}
	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(parameterName);
		dest.writeString(parameterValue);
	}
	/**
	 * Reads the name first, then the value. Swapping these two lines would silently swap name and
	 * value, because both are strings.
	 */
	public Custom(Parcel in)
	{
		parameterName = in.readString();
		parameterValue = in.readString();
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Custom createFromParcel(Parcel in) {
			return new Custom(in);
		}

		public Custom[] newArray(int size) {
			return new Custom[size];
		}
	};
}
