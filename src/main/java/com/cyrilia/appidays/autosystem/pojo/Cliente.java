/*
 * Holds five text values for one Cliente, each set and read through a plain setter and getter, and
 * lets the object be passed through an Android Parcel. writeToParcel writes the five strings in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.cyrilia.appidays.autosystem.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class Cliente implements Parcelable {

    private String testoFb;
    private String urlStoreAndroid;
    private String ragioneSociale;
    private String testoInfo;
    private String landing;

    /**
     * Leaves all five fields null until their setters are called; null values survive a Parcel
     * round trip as null.
     */
    public Cliente(){

    }

    public String getTestoFb() {
        return testoFb;
    }

    public void setTestoFb(String testoFb) {
        this.testoFb = testoFb;
    }

    public String getUrlStoreAndroid() {
        return urlStoreAndroid;
    }

    public void setUrlStoreAndroid(String urlStoreAndroid) {
        this.urlStoreAndroid = urlStoreAndroid;
    }

    public String getRagioneSociale() {
        return ragioneSociale;
    }

    public void setRagioneSociale(String ragioneSociale) {
        this.ragioneSociale = ragioneSociale;
    }

    public String getTestoInfo() {
        return testoInfo;
    }

    public void setTestoInfo(String testoInfo) {
        this.testoInfo = testoInfo;
    }

    public String getLanding() {
        return landing;
    }

    public void setLanding(String landing) {
        this.landing = landing;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The write order here is the read order in Cliente(Parcel); reordering one without the
        // other shifts values into the wrong fields.
        dest.writeString(testoFb);
        dest.writeString(urlStoreAndroid);
        dest.writeString(ragioneSociale);
        dest.writeString(testoInfo);
        dest.writeString(landing);
    }


    /**
     * createFromParcel delegates to Cliente(Parcel), and newArray only allocates an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Cliente createFromParcel(Parcel source) {
        return new Cliente(source);
    }

        @Override
        public Cliente[] newArray(int size) {
            return new Cliente[size];
        }
    };

    public Cliente(Parcel in) {
        testoFb = in.readString();
        urlStoreAndroid = in.readString();
        ragioneSociale = in.readString();
        testoInfo = in.readString();
        landing = in.readString();
    }

}
