/*
 * Holds a fixed set of 52 named strings, each starting as an empty string, and carries them
 * through an Android Parcel so an instance can be passed between components. Callers fill it
 * through the setters, or receive it rebuilt from a Parcel. writeToParcel writes every field with
 * writeString in one fixed sequence, and the Parcel constructor reads them back with readString in
 * the same sequence, so the two methods share an unnamed positional layout. CREATOR is the entry
 * point Android uses to run that constructor when unparceling. The only state is the fields
 * themselves, and no method derives one field from another.
 */
package com.cyrilia.appidays.autosystem.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel entries carry no names, so a value lands in whichever field reads that position. The
 * declaration order below is the order used by both writeToParcel and the Parcel constructor:
 * lbl_info is entry 1 and lbl_msg_send_mail_ko is entry 52.
 */
public class Etichette implements Parcelable {
    /**
     * The empty-string initializers make every getter return "" rather than null on an instance
     * from the no-argument constructor. An instance built from a Parcel instead takes whatever
     * readString returns for each field.
     */
    private String lbl_info = "";
    private String lbl_condividi = "";
    private String lbl_vipcard = "";
    private String lbl_qrcode = "";
    private String lbl_notifiche = "";
    private String lbl_indietro = "";
    private String lbl_centro_notifiche = "";

    /**
     * Entry 8 in the parcel layout, read and written right after lbl_centro_notifiche, even though
     * its accessors are declared near the end of the class.
     */
    private String lbl_allegati = "";

    /**
     * Entries 9 (lbl_username) through 27 (lbl_nome) follow in declaration order; for example
     * lbl_tua_mail is entry 15 and lbl_codice_barre is entry 24.
     */
    private String lbl_username= "";
    private String lbl_password= "";
    private String lbl_login= "";
    private String lbl_reg= "";
    private String lbl_tuo_nome= "";
    private String lbl_tuo_cognome= "";
    private String lbl_tua_mail= "";
    private String lbl_conferma_mail= "";
    private String lbl_sel_password= "";
    private String lbl_scatta_foto= "";
    private String lbl_vai= "";
    private String lbl_salva= "";
    private String lbl_campi_obbligatori= "";
    private String lbl_mail_non_coincidenti = "";
    private String lbl_punti_fedelta= "";
    private String lbl_codice_barre= "";
    private String lbl_impostazioni= "";
    private String lbl_cognome= "";
    private String lbl_nome= "";

    /**
     * Entry 28; the group that follows runs from entry 29 (lbl_audio) to entry 33 (lbl_titolo).
     */
    private String lbl_avanti= "";

    // etichette per il dettaglio contenuti
    private String lbl_audio= "";
    private String lbl_video= "";
    private String lbl_mappa= "";
    private String lbl_immagini= "";
    private String lbl_titolo= "";


    /**
     * Entries 34 through 41 start here; lbl_stradale, lbl_ibrida and lbl_satellite are entries 39,
     * 40 and 41.
     */
    private String lbl_recupera_password= "";
    private String lbl_utente_inesistente= "";
    private String lbl_autorizza_tratta_dati= "";
    private String lbl_seleziona_foto= "";
    private String lbl_galleria_img= "";
    private String lbl_stradale= "";
    private String lbl_ibrida= "";
    private String lbl_satellite= "";


    /**
     * Entry 42; the fields down to lbl_msg_contenuto_protetto continue without gaps as entries 43
     * to 50.
     */
    private String lbl_check_password= "";

    private String lbl_enable_loc= "";
    private String lbl_no_connect= "";
    private String lbl_home= "";

    private String lbl_lingua= "";
    private String lbl_modifica_ok= "";

    private String lbl_loading= "";

    private String lbl_msg_recupera_password= "";
    private String lbl_msg_contenuto_protetto= "";


    /**
     * The last two entries, 51 and 52. A new field must be appended after them at the end of both
     * writeToParcel and the Parcel constructor, so that every earlier position stays unchanged.
     */
    private String lbl_msg_send_mail_ok="";
    private String lbl_msg_send_mail_ko="";


    /**
     * Leaves every field at its empty-string initializer; the Parcel constructor is the other way
     * to build an instance.
     */
    public Etichette(){

    }

    /**
     * Getters return the stored reference directly. Each value is the initial "", whatever a
     * setter stored, or whatever the Parcel constructor read.
     */
    public String getLbl_info() {
        return lbl_info;
    }

    /**
     * Setters store the argument as given, with no null or content check. A null stored here is
     * written by writeString and comes back as null from readString, so it survives a parcel round
     * trip instead of reverting to "".
     */
    public void setLbl_info(String lbl_info) {
        this.lbl_info = lbl_info;
    }

    public String getLbl_condividi() {
        return lbl_condividi;
    }

    public void setLbl_condividi(String lbl_condividi) {
        this.lbl_condividi = lbl_condividi;
    }

    public String getLbl_vipcard() {
        return lbl_vipcard;
    }

    public void setLbl_vipcard(String lbl_vipcard) {
        this.lbl_vipcard = lbl_vipcard;
    }

    public String getLbl_qrcode() {
        return lbl_qrcode;
    }

    public void setLbl_qrcode(String lbl_qrcode) {
        this.lbl_qrcode = lbl_qrcode;
    }

    public String getLbl_notifiche() {
        return lbl_notifiche;
    }

    public void setLbl_notifiche(String lbl_notifiche) {
        this.lbl_notifiche = lbl_notifiche;
    }

    public String getLbl_indietro() {
        return lbl_indietro;
    }

    public void setLbl_indietro(String lbl_indietro) {
        this.lbl_indietro = lbl_indietro;
    }

    public String getLbl_centro_notifiche() {
        return lbl_centro_notifiche;
    }

    public void setLbl_centro_notifiche(String lbl_centro_notifiche) {
        this.lbl_centro_notifiche = lbl_centro_notifiche;
    }

    public String getLbl_username() {
        return lbl_username;
    }

    public void setLbl_username(String lbl_username) {
        this.lbl_username = lbl_username;
    }

    public String getLbl_password() {
        return lbl_password;
    }

    public void setLbl_password(String lbl_password) {
        this.lbl_password = lbl_password;
    }

    public String getLbl_login() {
        return lbl_login;
    }

    public void setLbl_login(String lbl_login) {
        this.lbl_login = lbl_login;
    }

    public String getLbl_reg() {
        return lbl_reg;
    }

    public void setLbl_reg(String lbl_reg) {
        this.lbl_reg = lbl_reg;
    }

    public String getLbl_tuo_nome() {
        return lbl_tuo_nome;
    }

    public void setLbl_tuo_nome(String lbl_tuo_nome) {
        this.lbl_tuo_nome = lbl_tuo_nome;
    }

    public String getLbl_tuo_cognome() {
        return lbl_tuo_cognome;
    }

    public void setLbl_tuo_cognome(String lbl_tuo_cognome) {
        this.lbl_tuo_cognome = lbl_tuo_cognome;
    }

    public String getLbl_tua_mail() {
        return lbl_tua_mail;
    }

    public void setLbl_tua_mail(String lbl_tua_mail) {
        this.lbl_tua_mail = lbl_tua_mail;
    }

    public String getLbl_conferma_mail() {
        return lbl_conferma_mail;
    }

    public void setLbl_conferma_mail(String lbl_conferma_mail) {
        this.lbl_conferma_mail = lbl_conferma_mail;
    }

    public String getLbl_sel_password() {
        return lbl_sel_password;
    }

    public void setLbl_sel_password(String lbl_sel_password) {
        this.lbl_sel_password = lbl_sel_password;
    }

    public String getLbl_scatta_foto() {
        return lbl_scatta_foto;
    }

    public void setLbl_scatta_foto(String lbl_scatta_foto) {
        this.lbl_scatta_foto = lbl_scatta_foto;
    }

    public String getLbl_vai() {
        return lbl_vai;
    }

    public void setLbl_vai(String lbl_vai) {
        this.lbl_vai = lbl_vai;
    }

    public String getLbl_salva() {
        return lbl_salva;
    }

    public void setLbl_salva(String lbl_salva) {
        this.lbl_salva = lbl_salva;
    }

    public String getLbl_campi_obbligatori() {
        return lbl_campi_obbligatori;
    }

    public void setLbl_campi_obbligatori(String lbl_campi_obbligatori) {
        this.lbl_campi_obbligatori = lbl_campi_obbligatori;
    }

    public String getLbl_mail_non_coincidenti() {
        return lbl_mail_non_coincidenti;
    }

    public void setLbl_mail_non_coincidenti(String lbl_mail_non_coincidenti) {
        this.lbl_mail_non_coincidenti = lbl_mail_non_coincidenti;
    }

    public String getLbl_punti_fedelta() {
        return lbl_punti_fedelta;
    }

    public void setLbl_punti_fedelta(String lbl_punti_fedelta) {
        this.lbl_punti_fedelta = lbl_punti_fedelta;
    }

    public String getLbl_codice_barre() {
        return lbl_codice_barre;
    }

    public void setLbl_codice_barre(String lbl_codice_barre) {
        this.lbl_codice_barre = lbl_codice_barre;
    }

    public String getLbl_impostazioni() {
        return lbl_impostazioni;
    }

    public void setLbl_impostazioni(String lbl_impostazioni) {
        this.lbl_impostazioni = lbl_impostazioni;
    }

    public String getLbl_cognome() {
        return lbl_cognome;
    }

    public void setLbl_cognome(String lbl_cognome) {
        this.lbl_cognome = lbl_cognome;
    }

    public String getLbl_nome() {
        return lbl_nome;
    }

    public void setLbl_nome(String lbl_nome) {
        this.lbl_nome = lbl_nome;
    }

    public String getLbl_avanti() {
        return lbl_avanti;
    }

    public void setLbl_avanti(String lbl_avanti) {
        this.lbl_avanti = lbl_avanti;
    }

    public String getLbl_audio() {
        return lbl_audio;
    }

    public void setLbl_audio(String lbl_audio) {
        this.lbl_audio = lbl_audio;
    }

    public String getLbl_video() {
        return lbl_video;
    }

    public void setLbl_video(String lbl_video) {
        this.lbl_video = lbl_video;
    }

    public String getLbl_mappa() {
        return lbl_mappa;
    }

    public void setLbl_mappa(String lbl_mappa) {
        this.lbl_mappa = lbl_mappa;
    }

    public String getLbl_immagini() {
        return lbl_immagini;
    }

    public void setLbl_immagini(String lbl_immagini) {
        this.lbl_immagini = lbl_immagini;
    }

    public String getLbl_titolo() {
        return lbl_titolo;
    }

    public void setLbl_titolo(String lbl_titolo) {
        this.lbl_titolo = lbl_titolo;
    }

    public String getLbl_recupera_password() {
        return lbl_recupera_password;
    }

    public void setLbl_recupera_password(String lbl_recupera_password) {
        this.lbl_recupera_password = lbl_recupera_password;
    }

    public String getLbl_utente_inesistente() {
        return lbl_utente_inesistente;
    }

    public void setLbl_utente_inesistente(String lbl_utente_inesistente) {
        this.lbl_utente_inesistente = lbl_utente_inesistente;
    }

    public String getLbl_autorizza_tratta_dati() {
        return lbl_autorizza_tratta_dati;
    }

    public void setLbl_autorizza_tratta_dati(String lbl_autorizza_tratta_dati) {
        this.lbl_autorizza_tratta_dati = lbl_autorizza_tratta_dati;
    }

    public String getLbl_seleziona_foto() {
        return lbl_seleziona_foto;
    }

    public void setLbl_seleziona_foto(String lbl_seleziona_foto) {
        this.lbl_seleziona_foto = lbl_seleziona_foto;
    }

    public String getLbl_galleria_img() {
        return lbl_galleria_img;
    }

    public void setLbl_galleria_img(String lbl_galleria_img) {
        this.lbl_galleria_img = lbl_galleria_img;
    }

    public String getLbl_stradale() {
        return lbl_stradale;
    }

    public void setLbl_stradale(String lbl_stradale) {
        this.lbl_stradale = lbl_stradale;
    }

    public String getLbl_ibrida() {
        return lbl_ibrida;
    }

    public void setLbl_ibrida(String lbl_ibrida) {
        this.lbl_ibrida = lbl_ibrida;
    }

    public String getLbl_satellite() {
        return lbl_satellite;
    }

    public void setLbl_satellite(String lbl_satellite) {
        this.lbl_satellite = lbl_satellite;
    }

    public String getLbl_check_password() {
        return lbl_check_password;
    }

    public void setLbl_check_password(String lbl_check_password) {
        this.lbl_check_password = lbl_check_password;
    }

    public String getLbl_enable_loc() {
        return lbl_enable_loc;
    }

    public void setLbl_enable_loc(String lbl_enable_loc) {
        this.lbl_enable_loc = lbl_enable_loc;
    }

    public String getLbl_no_connect() {
        return lbl_no_connect;
    }

    public void setLbl_no_connect(String lbl_no_connect) {
        this.lbl_no_connect = lbl_no_connect;
    }

    public String getLbl_home() {
        return lbl_home;
    }

    public void setLbl_home(String lbl_home) {
        this.lbl_home = lbl_home;
    }

    public String getLbl_lingua() {
        return lbl_lingua;
    }

    public void setLbl_lingua(String lbl_lingua) {
        this.lbl_lingua = lbl_lingua;
    }

    public String getLbl_modifica_ok() {
        return lbl_modifica_ok;
    }

    public void setLbl_modifica_ok(String lbl_modifica_ok) {
        this.lbl_modifica_ok = lbl_modifica_ok;
    }

    public String getLbl_loading() {
        return lbl_loading;
    }

    public void setLbl_loading(String lbl_loading) {
        this.lbl_loading = lbl_loading;
    }

    public String getLbl_msg_recupera_password() {
        return lbl_msg_recupera_password;
    }

    public void setLbl_msg_recupera_password(String lbl_msg_recupera_password) {
        this.lbl_msg_recupera_password = lbl_msg_recupera_password;
    }

    public String getLbl_msg_contenuto_protetto() {
        return lbl_msg_contenuto_protetto;
    }

    public void setLbl_msg_contenuto_protetto(String lbl_msg_contenuto_protetto) {
        this.lbl_msg_contenuto_protetto = lbl_msg_contenuto_protetto;
    }



    /**
     * Although declared here, lbl_allegati travels as parcel entry 8, between lbl_centro_notifiche
     * and lbl_username.
     */
    public String getLbl_allegati() {
        return lbl_allegati;
    }

    public void setLbl_allegati(String lbl_allegati) {
        this.lbl_allegati = lbl_allegati;
    }

    public String getLbl_msg_send_mail_ok() {
        return lbl_msg_send_mail_ok;
    }

    public void setLbl_msg_send_mail_ok(String lbl_msg_send_mail_ok) {
        this.lbl_msg_send_mail_ok = lbl_msg_send_mail_ok;
    }

    public String getLbl_msg_send_mail_ko() {
        return lbl_msg_send_mail_ko;
    }

    public void setLbl_msg_send_mail_ko(String lbl_msg_send_mail_ko) {
        this.lbl_msg_send_mail_ko = lbl_msg_send_mail_ko;
    }



    /**
     * Rebuilds an instance by reading 52 strings in the exact order writeToParcel wrote them,
     * starting from the Parcel's current position. Nothing checks that the orders match. If one
     * read is moved or dropped, every later field silently receives its neighbour's value:
     * dropping the lbl_allegati read would put entry 8 into lbl_username, shift each later field
     * by one, and leave the final entry unread.
     */
    public Etichette(Parcel in) {
        lbl_info = in.readString();
        lbl_condividi = in.readString();
        lbl_vipcard = in.readString();
        lbl_qrcode = in.readString();
        lbl_notifiche = in.readString();
        lbl_indietro = in.readString();
        lbl_centro_notifiche = in.readString();

        // Entry 8 is read here, matching the write placed right after lbl_centro_notifiche in
        // writeToParcel.
        lbl_allegati = in.readString();

        // Entries 9 to 33, lbl_username through lbl_titolo, are read in the same order as their
        // writes.
        this.lbl_username = in.readString();
        this.lbl_password = in.readString();
        this.lbl_login = in.readString();
        this.lbl_reg = in.readString();
        this.lbl_tuo_nome = in.readString();
        this.lbl_tuo_cognome = in.readString();
        this.lbl_tua_mail = in.readString();
        this.lbl_conferma_mail = in.readString();
        this.lbl_sel_password = in.readString();
        this.lbl_scatta_foto = in.readString();
        this.lbl_vai = in.readString();
        this.lbl_salva = in.readString();
        this.lbl_campi_obbligatori = in.readString();
        this.lbl_mail_non_coincidenti = in.readString();
        this.lbl_punti_fedelta = in.readString();
        this.lbl_codice_barre = in.readString();
        this.lbl_impostazioni = in.readString();
        this.lbl_cognome = in.readString();
        this.lbl_nome = in.readString();
        this.lbl_avanti =  in.readString();;
        this.lbl_audio =  in.readString();;
        this.lbl_video =  in.readString();;
        this.lbl_mappa =  in.readString();;
        this.lbl_immagini =  in.readString();;
        this.lbl_titolo=  in.readString();;


        // Entries 34 to 41.
        this.lbl_recupera_password=  in.readString();;
        this.lbl_utente_inesistente=  in.readString();;
        this.lbl_autorizza_tratta_dati=  in.readString();;
        this.lbl_seleziona_foto=  in.readString();;
        this.lbl_galleria_img = in.readString() ;
        this.lbl_stradale= in.readString() ;
        this.lbl_ibrida= in.readString() ;
        this.lbl_satellite= in.readString() ;


        // Entries 42 to 50.
        this.lbl_check_password=  in.readString();;
        this.lbl_enable_loc=  in.readString();;
        this.lbl_no_connect=  in.readString();;
        this.lbl_home=  in.readString();;
        this.lbl_lingua=  in.readString();;
        this.lbl_modifica_ok=  in.readString();;
        this.lbl_loading=  in.readString();;
        this.lbl_msg_recupera_password=  in.readString();;
        this.lbl_msg_contenuto_protetto=  in.readString();;


        // The final two reads, entries 51 and 52, pairing with the final two writes.
        this.lbl_msg_send_mail_ok=  in.readString();;
        this.lbl_msg_send_mail_ko=  in.readString();;
    }

    /**
     * Returns 0 because the instance holds only strings, so there are no special objects such as
     * file descriptors to flag in the Parcelable content bitmask.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 52 fields with writeString in declaration order and ignores flags. This sequence
     * is the contract the Parcel constructor depends on, so any reordering must be made in both
     * places at once.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lbl_info);
        dest.writeString(lbl_condividi);
        dest.writeString(lbl_vipcard);
        dest.writeString(lbl_qrcode);
        dest.writeString(lbl_notifiche);
        dest.writeString(lbl_indietro);
        dest.writeString(lbl_centro_notifiche);

        // Entry 8; keep this write in step with the read of lbl_allegati in the Parcel
        // constructor.
        dest.writeString(lbl_allegati);

        dest.writeString(this.lbl_username);
        dest.writeString(this.lbl_password);
        dest.writeString(this.lbl_login);
        dest.writeString(this.lbl_reg);
        dest.writeString(this.lbl_tuo_nome);
        dest.writeString(this.lbl_tuo_cognome);
        dest.writeString(this.lbl_tua_mail);
        dest.writeString(this.lbl_conferma_mail);
        dest.writeString(this.lbl_sel_password);
        dest.writeString(this.lbl_scatta_foto);
        dest.writeString(this.lbl_vai);
        dest.writeString(this.lbl_salva);
        dest.writeString(this.lbl_campi_obbligatori);
        dest.writeString(this.lbl_mail_non_coincidenti);
        dest.writeString(this.lbl_punti_fedelta);
        dest.writeString(this.lbl_codice_barre);
        dest.writeString(this.lbl_impostazioni);
        dest.writeString(this.lbl_cognome);
        dest.writeString(this.lbl_nome);
        dest.writeString(this.lbl_avanti);
        dest.writeString(this.lbl_audio);
        dest.writeString(this.lbl_video);
        dest.writeString(this.lbl_mappa);
        dest.writeString(this.lbl_immagini);
        dest.writeString(this.lbl_titolo);



        // From here the writes continue at entry 34. Each group must match the group of reads with
        // the same entry numbers in the Parcel constructor.
        dest.writeString(this.lbl_recupera_password);
        dest.writeString(this.lbl_utente_inesistente);
        dest.writeString(this.lbl_autorizza_tratta_dati);
        dest.writeString(this.lbl_seleziona_foto);
        dest.writeString(this.lbl_galleria_img);
        dest.writeString(this.lbl_stradale);
        dest.writeString(this.lbl_ibrida);
        dest.writeString(this.lbl_satellite);


        dest.writeString(this.lbl_check_password);
        dest.writeString(this.lbl_enable_loc);
        dest.writeString(this.lbl_no_connect);
        dest.writeString(this.lbl_home);
        dest.writeString(this.lbl_lingua);
        dest.writeString(this.lbl_modifica_ok);
        dest.writeString(this.lbl_loading);
        dest.writeString(this.lbl_msg_recupera_password);
        dest.writeString(this.lbl_msg_contenuto_protetto);


        // Entries 51 and 52, the last values this object puts into the Parcel.
        dest.writeString(this.lbl_msg_send_mail_ok);
        dest.writeString(this.lbl_msg_send_mail_ko);
    }

    /**
     * Android looks up this public static field named CREATOR when it unparcels an Etichette. The
     * field is declared with the raw Creator type, so a call made through it returns Object and
     * must be cast to Etichette.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Etichette createFromParcel(Parcel in) {
            // Delegates all reading to the Parcel constructor, so the layout is defined only there
            // and in writeToParcel.
            return new Etichette(in);
        }

        @Override
        public Etichette[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null until filled.
            return new Etichette[size];
        }
    };
}
