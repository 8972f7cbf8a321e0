/*
 * A Parcelable field of a booking step, holding its format, label and required flag as strings.
 * StepFormato parcels lists of these. writeToParcel and the Parcel constructor must keep the same
 * three-string order.
 */
package com.cyrilia.appidays.autosystem.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Un campo di un passo di prenotazione; obbligatorio "1" = campo richiesto.
 */
public class Formato implements Parcelable {
	private String formato;
	private String label;
	/**
	 * Kept as a String, so a check for required must compare text with equals, not numbers.
	 */
	private String obbligatorio;

	public Formato() {

	}

	public String getFormato() {
		return formato;
	}
	public void setFormato(String formato) {
		this.formato = formato;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getObbligatorio() {
		return obbligatorio;
	}
	public void setObbligatorio(String obbligatorio) {
		this.obbligatorio = obbligatorio;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(formato);
		dest.writeString(label);
		dest.writeString(obbligatorio);
	}
	/**
	 * Reads formato, label and obbligatorio in the order they were written. All three are strings,
	 * so a reordering would not fail, it would only mix the values up.
	 */
	public Formato(Parcel in)
	{
		formato = in.readString();
		label = in.readString();
		obbligatorio = in.readString();
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Formato createFromParcel(Parcel in) {
			return new Formato(in);
		}

		public Formato[] newArray(int size) {
			return new Formato[size];
		}
	};
}
