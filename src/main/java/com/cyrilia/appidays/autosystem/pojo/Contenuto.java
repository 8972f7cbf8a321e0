/*
 * Gathers a title, a text, an int menu_active and typed lists of image, video, audio, map, booking
 * and cart items, and passes the whole set through an Android Parcel. Each add method wraps its
 * raw arguments in a new item and appends it to its list. The no-argument constructor leaves every
 * list null, so create() must run before any add method, or the append throws
 * NullPointerException. The list getters hand out the live lists, so a caller's changes show in
 * this object and in what is later parcelled.
 */
package com.cyrilia.appidays.autosystem.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Contenuto implements Parcelable{
    private String titolo;
    private String testo;
    private int menu_active; //settato a zero nella creazione
    private ArrayList<Image> arrimg;
    private ArrayList<Multimedia> arrvideo;
    private ArrayList<Multimedia> arraudio;
    private ArrayList<Mappa> arrmappa;
    private ArrayList<Mappa> prenotazione; //questa non usiamo
    private ArrayList<Prenotazione> arrprenotazione;
    private ArrayList<Cart> arrcart;


    /**
     * Fields stay at Java defaults: strings and lists null, menu_active 0.
     */
    public Contenuto(){

    }


    /**
     * Calling create() again replaces every list with a new empty one, dropping items already
     * added. The prenotazione list is not created here and stays null.
     */
    public void create() {
        menu_active = 0;
        arrimg = new ArrayList<Image>();
        arrvideo = new ArrayList<Multimedia>();
        arraudio = new ArrayList<Multimedia>();
        arrmappa = new ArrayList<Mappa>();
        arrprenotazione = new ArrayList<Prenotazione>();
        arrcart = new ArrayList<Cart>();

    }


    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public String getTesto() {
        return testo;
    }

    public void setTesto(String testo) {
        this.testo = testo;
    }

    public int getMenuActive() {
        return menu_active;
    }

    public void setMenuActive(int menu_active) {
        this.menu_active = menu_active;
    }

    /**
     * Returns the stored list itself, or null if create() has not run or a null list was read from
     * a Parcel.
     */
    public ArrayList<Multimedia> getListaAudio(){
        return arraudio;
    }

    /**
     * No check for duplicates or null arguments: the same title and URL can be added twice and
     * both entries are kept.
     */
    public void addaudiotolist(String titolo, String url_media,int contenuto_protetto) {
        Multimedia audio = new Multimedia();
        audio.setUrl(url_media);
        audio.setTitolo(titolo);
        audio.setContenuto_protetto(contenuto_protetto);
        arraudio.add(audio);
    }


    public ArrayList<Multimedia> getListaVideo(){
        return arrvideo;
    }


    public ArrayList<Cart> getListaCart(){
        return arrcart;
    }

    /**
     * Builds a Cart from titolo, webserver, categoria and the protection flag, then appends it to
     * arrcart.
     */
    public void addcartlist(String titolo, String webserver, String categoria, int contenuto_protetto){
        Cart cart = new Cart();
        cart.setTitolo(titolo);
        cart.setWebserver(webserver);
        cart.setCategoria(categoria);
        cart.setContenuto_protetto(contenuto_protetto);
        arrcart.add(cart);
    }

    public void addvideotolist(String titolo, String url_media,int contenuto_protetto) {
        Multimedia vid = new Multimedia();
        vid.setUrl(url_media);
        vid.setTitolo(titolo);
        vid.setContenuto_protetto(contenuto_protetto);
        arrvideo.add(vid);
    }

    /**
     * The coordinates are taken as float and passed unchanged to the Mappa setters.
     */
    public void addmappatolist(String titolo, float lat, float leng,int contenuto_protetto) {
        Mappa map = new Mappa();
        map.setLatitudine(lat);
        map.setLongitudine(leng);
        map.setTitolo(titolo);
        map.setContenuto_protetto(contenuto_protetto);
        arrmappa.add(map);
    }

    /**
     * The parametri argument is stored through setId and testo_bottone through
     * setDescrizioneBottone.
     */
    public void addprenotazionetolist(String titolo, String parametri, String testo_bottone, int contenuto_protetto) {
        Prenotazione p = new Prenotazione();
        p.setTitolo(titolo);
        p.setId(parametri);
        p.setDescrizioneBottone(testo_bottone);
        p.setContenuto_protetto(contenuto_protetto);
        arrprenotazione.add(p);
    }

    public ArrayList<Prenotazione> getListaprenotazione(){
        return arrprenotazione;
    }


    public ArrayList<Mappa> getListamappe(){
        return arrmappa;
    }

    public ArrayList<Image> getListaImage(){
        return arrimg;
    }

    public void addimagetolist(String titolo, String url_media,int contenuto_protetto) {
        Image img = new Image();
        img.setTitolo(titolo);
        img.setUrl(url_media);
        img.setContenuto_protetto(contenuto_protetto);
        arrimg.add(img);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes audio, image, map, video, booking and cart lists in that order. prenotazione is not
     * written, so it comes back null after a round trip.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(titolo);
        dest.writeString(testo);
        dest.writeInt(menu_active);
        // writeList passes each element through Parcel.writeValue, so every item in these lists
        // must be of a type Parcel can write, or writing throws at runtime.
        dest.writeList(arraudio);
        dest.writeList(arrimg);
        dest.writeList(arrmappa);
        dest.writeList(arrvideo);
        dest.writeList(arrprenotazione);
        dest.writeList(arrcart);
    }


    /**
     * createFromParcel hands the Parcel to Contenuto(Parcel), which reads in the write order.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Contenuto createFromParcel(Parcel source) {
            return new Contenuto(source);
        }

        @Override
        public Contenuto[] newArray(int size) {
            return new Contenuto[size];
        }
    };

    /**
     * Order must match writeToParcel exactly: strings, int, then audio, image, map, video, booking
     * and cart lists. A list written as null reads back as null.
     */
    public Contenuto(Parcel in) {
        titolo = in.readString();
        testo = in.readString();
        menu_active = in.readInt();
        // The class loader is used to rebuild each element's class while the list is read back.
        arraudio = in.readArrayList(Contenuto.class.getClassLoader());
        arrimg = in.readArrayList(Contenuto.class.getClassLoader());
        arrmappa = in.readArrayList(Contenuto.class.getClassLoader());
        arrvideo = in.readArrayList(Contenuto.class.getClassLoader());
        arrprenotazione = in.readArrayList(Contenuto.class.getClassLoader());
        arrcart = in.readArrayList(Contenuto.class.getClassLoader());
    }

}
