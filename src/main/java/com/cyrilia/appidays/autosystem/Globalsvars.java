/*
 * Holds process-wide state in static fields for the activities to share: server URLs, the selected
 * content, the interface colours, the language and a logo. It also keeps a breadcrumb stack of
 * index strings in briciola. That stack exists only after start() has run.
 */
package com.cyrilia.appidays.autosystem;

import android.app.Application;
import android.graphics.Bitmap;

import com.cyrilia.appidays.autosystem.pojo.Contenuto;
import com.cyrilia.appidays.autosystem.pojo.Interfaccia;
import com.cyrilia.appidays.autosystem.pojo.Language;

import java.util.ArrayList;

public class Globalsvars extends Application {
	
	private static String SERVER_URL_BASE;
	private static String HEILACALLBACK_FINAL;
	private static Contenuto selectedcont;
	private static Interfaccia intf;
	private static Language language;
	private static Bitmap logo;
	
	/**
	 * Created only by start(), so addIdx and getLastIdx throw until start() has been called.
	 */
	private static ArrayList<String> briciola;
	
	public static String getSERVER_URL_BASE() {
		return SERVER_URL_BASE;
	}
	public static void setSERVER_URL_BASE(String sERVER_URL_BASE) {
		SERVER_URL_BASE = sERVER_URL_BASE;
	}
	public static String getHEILACALLBACK_FINAL() {
		return HEILACALLBACK_FINAL;
	}
	public static void setHEILACALLBACK_FINAL(String hEILACALLBACK_FINAL) {
		HEILACALLBACK_FINAL = hEILACALLBACK_FINAL;
	}
	public static void setContenutoselezionato(Contenuto selectcont){
		selectedcont=selectcont;
	}
	public static Contenuto getContenutoselezionato(){
		return selectedcont;
	}
	public static Interfaccia getinterfaccia(){
		return intf;
	}
	public static void setInterfaccia(Interfaccia intef){
		intf=intef;
	}
	public static Bitmap getLogo() {
		return logo;
	}
	public static void setLogo(Bitmap img) {
		logo = img;
	}
	
	
	public static void start(){
		briciola=new ArrayList<String>();
	}
	
	/**
	 * Pops the current entry and returns the one under it. From [a, b, c] it removes c and returns
	 * b, leaving [a, b]. With one entry or none, nothing is removed and "112" is returned.
	 */
	public static String getLastIdx(){
		
		String idx;
		if(briciola.size()>1){		
			briciola.remove(briciola.size()-1);	
			idx=briciola.get(briciola.size()-1);
		}else{
			  idx="112";
		}
		return idx;
	}

	public static void addIdx(String idx){
		briciola.add(idx);
	}

	public static Language getLanguage() {
		return language;
	}
	public static void setLanguage(Language language) {
		Globalsvars.language = language;
	}
	

}
