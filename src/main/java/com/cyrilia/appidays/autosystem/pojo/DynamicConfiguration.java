/*
 * Holds fifteen configuration values, each kept as a raw String behind a plain getter and setter,
 * with no defaults, validation or conversion. Unlike Cliente and Contenuto it is not Parcelable,
 * so it cannot be passed through a Parcel as it is.
 */
package com.cyrilia.appidays.autosystem.pojo;

/**
 * With no declared constructor, the implicit one leaves every field null until its setter is
 * called.
 */
public class DynamicConfiguration {

    private String ACTIVE_CARD;
    private String VIEW_TESTO_TESSERA;
    private String VIEW_TESTO_NOTIFICA;
    private String PAY_CARD;
    private String RICHIESTA_TESSERA_VIP;
    /**
     * Kept as a String like every other field. No getter converts it, so a caller that needs a
     * number has to parse it and handle null or malformed text itself.
     */
    private String PAY_CARD_VALUE;
    private String POINTS_VIP_CARD_REGISTRATION;
    private String POINTS_REGISTRATION;
    private String NOTIFY_REGISTRATION;
    private String TEXT_NOTIFY_REGISTRATION;
    private String ACTIVE_POINT_VIPCARD;
    /**
     * Stored as text, not as a boolean. The getter returns exactly what was set, null included,
     * and no comparison or interpretation happens in this class.
     */
    private String FORCE_UPDATE;
    private String UPDATE_MESSAGE;
    private String UPDATE_CALLBACK;
    private String ACTIVE_USER_FILE;


    /**
     * Returns null when setACTIVE_CARD has not been called; every other getter in this class
     * behaves the same way.
     */
    public String getACTIVE_CARD() {
        return ACTIVE_CARD;
    }

    public void setACTIVE_CARD(String ACTIVE_CARD) {
        this.ACTIVE_CARD = ACTIVE_CARD;
    }

    public String getVIEW_TESTO_TESSERA() {
        return VIEW_TESTO_TESSERA;
    }

    public void setVIEW_TESTO_TESSERA(String VIEW_TESTO_TESSERA) {
        this.VIEW_TESTO_TESSERA = VIEW_TESTO_TESSERA;
    }

    public String getVIEW_TESTO_NOTIFICA() {
        return VIEW_TESTO_NOTIFICA;
    }

    public void setVIEW_TESTO_NOTIFICA(String VIEW_TESTO_NOTIFICA) {
        this.VIEW_TESTO_NOTIFICA = VIEW_TESTO_NOTIFICA;
    }

    public String getPAY_CARD() {
        return PAY_CARD;
    }

    public void setPAY_CARD(String PAY_CARD) {
        this.PAY_CARD = PAY_CARD;
    }

    public String getRICHIESTA_TESSERA_VIP() {
        return RICHIESTA_TESSERA_VIP;
    }

    public void setRICHIESTA_TESSERA_VIP(String RICHIESTA_TESSERA_VIP) {
        this.RICHIESTA_TESSERA_VIP = RICHIESTA_TESSERA_VIP;
    }

    public String getPAY_CARD_VALUE() {
        return PAY_CARD_VALUE;
    }

    public void setPAY_CARD_VALUE(String PAY_CARD_VALUE) {
        this.PAY_CARD_VALUE = PAY_CARD_VALUE;
    }

    public String getPOINTS_VIP_CARD_REGISTRATION() {
        return POINTS_VIP_CARD_REGISTRATION;
    }

    public void setPOINTS_VIP_CARD_REGISTRATION(String POINTS_VIP_CARD_REGISTRATION) {
        this.POINTS_VIP_CARD_REGISTRATION = POINTS_VIP_CARD_REGISTRATION;
    }

    public String getPOINTS_REGISTRATION() {
        return POINTS_REGISTRATION;
    }

    public void setPOINTS_REGISTRATION(String POINTS_REGISTRATION) {
        this.POINTS_REGISTRATION = POINTS_REGISTRATION;
    }

    public String getNOTIFY_REGISTRATION() {
        return NOTIFY_REGISTRATION;
    }

    public void setNOTIFY_REGISTRATION(String NOTIFY_REGISTRATION) {
        this.NOTIFY_REGISTRATION = NOTIFY_REGISTRATION;
    }

    public String getTEXT_NOTIFY_REGISTRATION() {
        return TEXT_NOTIFY_REGISTRATION;
    }

    public void setTEXT_NOTIFY_REGISTRATION(String TEXT_NOTIFY_REGISTRATION) {
        this.TEXT_NOTIFY_REGISTRATION = TEXT_NOTIFY_REGISTRATION;
    }

    public String getACTIVE_POINT_VIPCARD() {
        return ACTIVE_POINT_VIPCARD;
    }

    public void setACTIVE_POINT_VIPCARD(String ACTIVE_POINT_VIPCARD) {
        this.ACTIVE_POINT_VIPCARD = ACTIVE_POINT_VIPCARD;
    }

    public String getFORCE_UPDATE() {
        return FORCE_UPDATE;
    }

    public void setFORCE_UPDATE(String FORCE_UPDATE) {
        this.FORCE_UPDATE = FORCE_UPDATE;
    }

    public String getUPDATE_MESSAGE() {
        return UPDATE_MESSAGE;
    }

    public void setUPDATE_MESSAGE(String UPDATE_MESSAGE) {
        this.UPDATE_MESSAGE = UPDATE_MESSAGE;
    }

    public String getUPDATE_CALLBACK() {
        return UPDATE_CALLBACK;
    }

    public void setUPDATE_CALLBACK(String UPDATE_CALLBACK) {
        this.UPDATE_CALLBACK = UPDATE_CALLBACK;
    }

    public String getACTIVE_USER_FILE() {
        return ACTIVE_USER_FILE;
    }

    /**
     * The setter accepts null and overwrites any earlier value without checking.
     */
    public void setACTIVE_USER_FILE(String ACTIVE_USER_FILE) {
        this.ACTIVE_USER_FILE = ACTIVE_USER_FILE;
    }


}
