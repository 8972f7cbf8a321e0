/*
 * A Parcelable booking step with format, type, title and its list of Formato fields. It is
 * parceled as three strings followed by the list, and both parceling methods must keep that order.
 */
package com.cyrilia.appidays.autosystem.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Un passo di prenotazione con i suoi campi (nodi).
 */
public class StepFormato implements Parcelable {
	private String formato;
	private String tipo;
	private String titolo;
	private ArrayList<Formato> nodi;

	public StepFormato() {

	}

	public String getFormato() {
		return formato;
	}
	public void setFormato(String formato) {
		this.formato = formato;
	}
	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public String getTitolo() {
		return titolo;
	}
	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}
	public ArrayList<Formato> getNodi() {
		return nodi;
	}
	public void setNodi(ArrayList<Formato> nodi) {
		this.nodi = nodi;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(formato);
		dest.writeString(tipo);
		dest.writeString(titolo);
		// writeList stores each Formato as a Parcelable, so reading it back needs Formato's class
		// loader.
		dest.writeList(nodi);
	}
	public StepFormato(Parcel in)
	{
		formato = in.readString();
		tipo = in.readString();
		titolo = in.readString();
		// readArrayList uses Formato's class loader to find Formato.CREATOR; the list holds
		// whatever writeToParcel stored.
		nodi = in.readArrayList(Formato.class.getClassLoader());
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public StepFormato createFromParcel(Parcel in) {
			return new StepFormato(in);
		}

		public StepFormato[] newArray(int size) {
			return new StepFormato[size];
		}
	};
}
