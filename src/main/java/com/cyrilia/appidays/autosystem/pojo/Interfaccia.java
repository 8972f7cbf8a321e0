/*
 * Holds fourteen string properties, each with a plain getter and setter and no logic connecting
 * them. The creator fills the instance field by field, and readers get the values back unchanged.
 * Unlike Etichette, it has no initializers, no constructor and no Parcelable support, so every
 * property is null until set.
 */
package com.cyrilia.appidays.autosystem.pojo;

public class Interfaccia {
    /**
     * No field has an initializer, so a getter called before the matching setter returns null, and
     * callers must handle that case.
     */
    private String bgcolor;
    private String contentbgcolor;
    private String contenttextcolor;
    private String imgVisualHome;

    private String textcolor;
    private String imglogo;
    private String tabbarcolor;
    private String splash;
    //vipcard
    private String vipcardlogo;
    private String vipcardbgcolor;
    private String vipcardbarcolor;
    private String vipcardtextcolor;
    /**
     * Stored as an arbitrary String; nothing here limits it to a set of values, so any meaning is
     * given by the code that reads it.
     */
    private String tipo_visualizzazione;

    private String textColorSelected;


    /**
     * Accessors are not grouped in field order; for instance, setVipcardlogo sits below the
     * tipo_visualizzazione pair.
     */
    public String getImgVisualHome() {
        return imgVisualHome;
    }

    public void setImgVisualHome(String imgVisualHome) {
        this.imgVisualHome = imgVisualHome;
    }

    public String getVipcardlogo() {
        return vipcardlogo;
    }

    public String getTipo_visualizzazione() {
        return tipo_visualizzazione;
    }

    public void setTipo_visualizzazione(String tipo_visualizzazione) {
        this.tipo_visualizzazione = tipo_visualizzazione;
    }

    public void setVipcardlogo(String vipcardlogo) {
        this.vipcardlogo = vipcardlogo;
    }

    public String getVipcardbgcolor() {
        return vipcardbgcolor;
    }

    public void setVipcardbgcolor(String vipcardbgcolor) {
        this.vipcardbgcolor = vipcardbgcolor;
    }

    public String getVipcardbarcolor() {
        return vipcardbarcolor;
    }

    public void setVipcardbarcolor(String vipcardbarcolor) {
        this.vipcardbarcolor = vipcardbarcolor;
    }

    public String getContentbgcolor() {
        return contentbgcolor;
    }

    public void setContentbgcolor(String contentbgcolor) {
        this.contentbgcolor = contentbgcolor;
    }

    public String getContenttextcolor() {
        return contenttextcolor;
    }

    public void setContenttextcolor(String contenttextcolor) {
        this.contenttextcolor = contenttextcolor;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    public String getImglogo() {
        return imglogo;
    }

    public void setImglogo(String imglogo) {
        this.imglogo = imglogo;
    }

    public String getTabbarcolor() {
        return tabbarcolor;
    }

    public void setTabbarcolor(String tabbarcolor) {
        this.tabbarcolor = tabbarcolor;
    }

    public String getSplash() {
        return splash;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    public String getVipcardtextcolor() {
        return vipcardtextcolor;
    }

    public void setVipcardtextcolor(String vipcardtextcolor) {
        this.vipcardtextcolor = vipcardtextcolor;
    }

    public String getTextColorSelected() {
        return textColorSelected;
    }

    public void setTextColorSelected(String textColorSelected) {
        this.textColorSelected = textColorSelected;
    }
}
