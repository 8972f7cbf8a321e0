/*
 * Bundles one language record: an int id, a code, a label, three int flags, a string named cdata
 * and an attached Etichette instance. It is a plain holder with accessors. The flags stay ints,
 * and any int is accepted, so the code that reads them decides what each value means.
 */
package com.cyrilia.appidays.autosystem.pojo;

public class Language {

    /**
     * Every field except etichette is package-private, so classes in this package can bypass the
     * accessors.
     */
    String cdata;
    int id_lingua;
    String codice_lingua;
    String etichetta;
    int is_abilitata;
    int is_attiva;
    int is_predefinita;
    private Etichette etichette;


    public int getId_lingua() {
        return id_lingua;
    }

    public void setId_lingua(int id_lingua) {
        this.id_lingua = id_lingua;
    }

    public String getCodice_lingua() {
        return codice_lingua;
    }

    public void setCodice_lingua(String codice_lingua) {
        this.codice_lingua = codice_lingua;
    }

    public String getEtichetta() {
        return etichetta;
    }

    public void setEtichetta(String etichetta) {
        this.etichetta = etichetta;
    }

    public int getIs_abilitata() {
        return is_abilitata;
    }

    public void setIs_abilitata(int is_abilitata) {
        this.is_abilitata = is_abilitata;
    }

    public int getIs_attiva() {
        return is_attiva;
    }

    public void setIs_attiva(int is_attiva) {
        this.is_attiva = is_attiva;
    }

    public int getIs_predefinita() {
        return is_predefinita;
    }

    public void setIs_predefinita(int is_predefinita) {
        this.is_predefinita = is_predefinita;
    }

    public String getCdata() {
        return cdata;
    }

    public void setCdata(String cdata) {
        this.cdata = cdata;
    }

    /**
     * Returns the same Etichette object that was set, not a copy, so changes made through its
     * setters are seen by every holder of this Language; returns null until setEtichette is
     * called.
     */
    public Etichette getEtichette() {
        return etichette;
    }

    public void setEtichette(Etichette etichette) {
        this.etichette = etichette;
    }



}
