/*
 * Holds one record made of an int id_push and seven strings, with a plain getter and setter for
 * each. The public no-argument constructor leaves id_push at 0 and every string null for the
 * setters to fill. The package-private constructor sets all eight fields at once.
 */
package com.cyrilia.appidays.autosystem.pojo;

public class Notifica {
    int id_push;
    String titolo;
    String contenuto;
    String data_invio;
    String data_creazione;
    String data_visualizzazione;
    String immagine;
    String nodo;

    public Notifica() {
    }

    /**
     * Seven String parameters follow id_push in a row, so passing two of them in the wrong order
     * compiles without error. The order is titolo, contenuto, data_invio, data_creazione,
     * data_visualizzazione, immagine, nodo.
     */
    Notifica(int id_push,  String titolo, String contenuto, String data_invio, String data_creazione, String data_visualizzazione, String immagine, String nodo) {
        this.id_push = id_push;
        this.titolo = titolo;
        this.contenuto= contenuto;
        this.data_invio = data_invio;
        this.data_creazione = data_creazione;
        this.data_visualizzazione = data_visualizzazione;
        this.immagine = immagine;
        this.nodo = nodo;
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public String getContenuto() {
        return contenuto;
    }

    public void setContenuto(String contenuto) {
        this.contenuto = contenuto;
    }

    /**
     * data_invio and the other data_ fields are stored and returned as the exact strings given;
     * nothing here parses or checks their format.
     */
    public String getData_invio() {
        return data_invio;
    }

    public void setData_invio(String data_invio) {
        this.data_invio = data_invio;
    }

    public String getData_creazione() {
        return data_creazione;
    }

    public void setData_creazione(String data_creazione) {
        this.data_creazione = data_creazione;
    }

    public String getData_visualizzazione() {
        return data_visualizzazione;
    }

    public void setData_visualizzazione(String data_visualizzazione) {
        this.data_visualizzazione = data_visualizzazione;
    }

    public int getId_push() {
        return id_push;
    }

    public void setId_push(int id_push) {
        this.id_push = id_push;
    }

    public String getImmagine() {
        return immagine;
    }

    public void setImmagine(String immagine) {
        this.immagine = immagine;
    }

    public String getNodo() {
        return nodo;
    }

    public void setNodo(String nodo) {
        this.nodo = nodo;
    }
}
