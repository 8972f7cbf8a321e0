/*
 * Reports device registration changes to the server and handles the app's list of languages.
 * register and unregister post a task name and the id to the server.php URL built by
 * CommonUtilities, through MyHttpClient. getLanguages fetches lingue.php and passes the raw text
 * to ConfigParser. getLabel picks one language from that list using the saved id_lingua, and
 * showLanguageScreen opens LanguageActivity for a result.
 */
package com.cyrilia.appidays.autosystem.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.activity.LanguageActivity;
import com.cyrilia.appidays.autosystem.pojo.Language;
import com.cyrilia.appidays.autosystem.utility.network.MyHttpClient;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * La classe ServerUtilities registra il device sul server e
 * gestisce la lista delle lingue dell'applicazione.
 */
public class ServerUtilities {

	public static void register(Context context, String regId) {
		inviaRegId("REGISTER_DEVICE", regId);
	}

	public static void unregister(Context context, String regId) {
		inviaRegId("UNREGISTER_DEVICE", regId);
	}

	private static void inviaRegId(String task, String regId) {
		List<NameValuePair> parametri = new ArrayList<NameValuePair>();
		parametri.add(new BasicNameValuePair("task", task));
		parametri.add(new BasicNameValuePair("regId", regId));
		try {
			// Only UnsupportedEncodingException is caught and printed, and the server's response
			// is not kept.
			new MyHttpClient(Appidays.getHttpClient()).connetti(new CommonUtilities().SERVER_URL_BASE, parametri);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ritorna la lingua salvata in id_lingua, altrimenti quella
	 * predefinita, altrimenti la prima; null se la lista e' vuota.
	 */
	public static Language getLabel(SharedPreferences pref) {
		ArrayList<Language> lingue = getLanguages();
		// Defaults to 0 when nothing is saved, so only a language whose id is 0 would match by id
		// in that case.
		int id_lingua = pref.getInt("id_lingua", 0);
		Language scelta = null;
		for (Language lingua : lingue) {
			// An id match returns at once, even when a default language came earlier. With [id 2
			// default, id 5] and saved id 5 it returns id 5; with saved id 9 it returns id 2.
			if (lingua.getId_lingua() == id_lingua)
				return lingua;
			if (scelta == null && lingua.getIs_predefinita() == 1)
				scelta = lingua;
		}
		// Without a default the first entry is used. The size check keeps get(0) from throwing on
		// an empty list.
		if (scelta == null && lingue.size() > 0)
			scelta = lingue.get(0);
		return scelta;
	}

	/**
	 * Scarica e analizza la lista delle lingue.
	 */
	public static ArrayList<Language> getLanguages() {
		String risposta = null;
		try {
			// If encoding fails, risposta stays null and is still handed to the parser.
			risposta = new MyHttpClient(Appidays.getHttpClient()).connetti(Globalsvars.getSERVER_URL_BASE() + "/lingue.php", new ArrayList<NameValuePair>());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return new ConfigParser().getLanguage(risposta);
	}

	/**
	 * Apre la scelta della lingua; il risultato torna in
	 * onActivityResult del chiamante con requestCode.
	 */
	public static void showLanguageScreen(ArrayList<Language> lingue, Context context, int requestCode) {
		// Labels keep the order of lingue, so option i is lingue.get(i).
		ArrayList<String> etichette = new ArrayList<String>();
		for (Language lingua : lingue)
			etichette.add(lingua.getEtichetta());
		// context must be an Activity: the cast below throws ClassCastException otherwise, and
		// only an Activity receives onActivityResult.
		Intent intent = new Intent(context, LanguageActivity.class);
		intent.putStringArrayListExtra("options", etichette);
		intent.putExtra("inizio", "1");
		((Activity) context).startActivityForResult(intent, requestCode);
	}
}
