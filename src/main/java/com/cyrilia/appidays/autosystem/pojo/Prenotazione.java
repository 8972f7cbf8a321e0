/*
 * Parcelable holder for a titled item with an id, a button description, a list of StepFormato
 * nodes, a list of strings and an int flag, so it can be passed in Intents or Bundles.
 * writeToParcel and the Parcel constructor must write and read the same six values in the same
 * order: titolo, id, descrizioneBottone, nodi, field, contenuto_protetto. Changing one side
 * without the other misaligns every later value. CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package com.cyrilia.appidays.autosystem.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Prenotazione implements Parcelable {
	private String id;
	//titolo del passo
	private String titolo;
	private String descrizioneBottone;

	private ArrayList<StepFormato> nodi;
	private ArrayList<String> field;
	private int contenuto_protetto;
	
	/**
	 * Only field starts as an empty list. nodi stays null until setNodi is called, so callers of
	 * getNodi must handle null.
	 */
	public Prenotazione()
	{

		field = new ArrayList<String>();
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}


	
	
	public String getTitolo() {
		return titolo;
	}
	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}
	public ArrayList<String> getField() {
		return field;
	}
	public void setField(ArrayList<String> field) {
		this.field = field;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	public ArrayList<StepFormato> getNodi() {
		return nodi;
	}
	public void setNodi(ArrayList<StepFormato> nodi) {
		this.nodi = nodi;
	}
	
	
	
	public String getDescrizioneBottone() {
		return descrizioneBottone;
	}
	public void setDescrizioneBottone(String descrizioneBottone) {
		this.descrizioneBottone = descrizioneBottone;
	}
	
	
	
	public int getContenuto_protetto() {
		return contenuto_protetto;
	}
	public void setContenuto_protetto(int contenuto_protetto) {
		this.contenuto_protetto = contenuto_protetto;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(titolo);
		dest.writeString(id);
		dest.writeString(descrizioneBottone);
		dest.writeList(nodi);
		dest.writeList(field);
		dest.writeInt(contenuto_protetto);
		
	}
	public Prenotazione(Parcel in)
	{
		// These empty lists are replaced by the readArrayList results below, so after construction
		// each list is whatever was written, including null when a null list was written.
		nodi=new ArrayList<StepFormato>();
		field = new ArrayList<String>();
		titolo = in.readString();
		id = in.readString();
		descrizioneBottone = in.readString();
		// Passing StepFormato's class loader lets the Parcel rebuild the list elements as that
		// type.
		nodi = in.readArrayList(StepFormato.class.getClassLoader());
		field = in.readArrayList(String.class.getClassLoader());
		contenuto_protetto = in.readInt();
		
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Prenotazione createFromParcel(Parcel in) {
           return new Prenotazione(in);
        }

        public Prenotazione[] newArray(int size) {
           return new Prenotazione[size];
        }
    };
}
