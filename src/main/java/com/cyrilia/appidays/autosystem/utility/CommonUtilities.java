package com.cyrilia.appidays.autosystem.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;

import com.cyrilia.appidays.autosystem.Globalsvars;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * La classe CommonUtilities contiene gli url dei servizi del server,
 * composti alla creazione dall'url base dell'istanza, e alcuni
 * metodi di utilita' comuni.
 */
public class CommonUtilities {

	public static final String DISPLAY_MESSAGE_ACTION = "com.cyrilia.appidays.autosystem.DISPLAY_MESSAGE";

	public String SERVER_URL_BASE;
	public String URL_VERIFICA_VERSIONE;
	public String URL_VERIFICA_CONFIGURATION;
	public String URL_EILACALLBACK;
	public String URL_LINGUA;
	public String URL_CONFIGURATION_PARSER;
	public String URL_VERIFICA_APPIPOINTS;
	public String URL_PRENOTAZIONE;
	public String URL_INFO_CLIENTE;
	public String URL_PUNTI;

	/**
	 * The base is read from Globalsvars once, at construction; if the base changes later, a new
	 * instance is needed. A base "X" gives "X/server.php".
	 */
	public CommonUtilities() {
		String base = Globalsvars.getSERVER_URL_BASE();
		SERVER_URL_BASE = base + "/server.php";
		// URLs ending in "=" expect the caller to append the value.
		URL_VERIFICA_VERSIONE = base + "/versione.php?versione=";
		URL_VERIFICA_CONFIGURATION = "/configurazione.php?versione=";
		URL_EILACALLBACK = base + "/" + Globalsvars.getHEILACALLBACK_FINAL() + "/nodo.php?idx=";
		// This starts with "&", so it is appended after a URL that already has a "?" query.
		URL_LINGUA = "&id_lingua=";
		URL_CONFIGURATION_PARSER = base + "/skin.php";
		URL_VERIFICA_APPIPOINTS = base + "/appipoints.php?code=";
		URL_PRENOTAZIONE = base + "/prenotazione.php?id=";
		URL_INFO_CLIENTE = base + "/cliente.php";
		URL_PUNTI = base + "/punti.php";
	}

	/**
	 * Ritorna il testo dal primo '{' o '[' in poi, scartando quello
	 * che il server stampa prima del JSON; il testo com'e' se non ne ha.
	 */
	public static String parseStringToJSon(String testo) {
		// Example: "abc[1,{..}]" gives "[1,{..}]", "x{\"a\":[1]}" gives "{\"a\":[1]}", and text
		// with no bracket comes back unchanged. A null testo throws NullPointerException.
		int graffa = testo.indexOf('{');
		int quadra = testo.indexOf('[');
		// Picks whichever of '{' or '[' comes first; an index of -1 means that bracket is absent
		// and is skipped.
		int inizio = (graffa < 0 || (quadra >= 0 && quadra < graffa)) ? quadra : graffa;
		return inizio < 0 ? testo : testo.substring(inizio);
	}

	public static Bitmap loadBitmap(String url) {
		return scaricaBitmap(url);
	}

	public static Bitmap loadBitmapFromUrl(String url) {
		return scaricaBitmap(url);
	}

	/**
	 * Scarica l'immagine con una GET; null se qualcosa va storto.
	 */
	private static Bitmap scaricaBitmap(String url) {
		// Network calls are allowed on the calling thread
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		// Any exception, such as a bad URL, an I/O error or an HTTP error, yields null.
		// decodeStream also returns null for undecodable data, so callers must handle null.
		try {
			HttpURLConnection connessione = (HttpURLConnection) new URL(url).openConnection();
			connessione.setRequestMethod("GET");
			InputStream in = connessione.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			connessione.disconnect();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Invia il messaggio ricevuto a chi ascolta DISPLAY_MESSAGE_ACTION.
	 */
	public static void displayMessage(Context context, String message) {
		// The text travels in the "message" extra.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra("message", message);
		context.sendBroadcast(intent);
	}
}
