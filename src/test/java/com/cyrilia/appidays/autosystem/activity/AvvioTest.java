/*
 * Checks the app's start sequence against the replacement backend. DemoActivity resolves the
 * server base URL and opens the splash; the splash handles a missing connection and a forced
 * update. Then come the skin, the first language choice, the home screen, anonymous registration
 * and login with stored credentials. Each test seeds preferences or backend values first, then
 * reads the outcome from Globalsvars, Appidays, preferences, toasts and started intents.
 */
package com.cyrilia.appidays.autosystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.AppTest;
import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Nodo;
import com.google.analytics.tracking.android.GoogleAnalytics;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Start, version check, first language, skin and routing, registration and login. */
public class AvvioTest extends AppTest {

	@Test
	public void avvioChiedeLIstanzaEApreLaSplash() {
		// With the backend up, the demo stores the instance URL, hands off to the splash and
		// finishes.
		DemoActivity demo = avvia(DemoActivity.class, null);
		assertEquals("http://store.example/appidays", Globalsvars.getSERVER_URL_BASE());
		assertEquals(SplashScreen.class, classe(prossimoIntent()));
		assertTrue(demo.isFinishing());
	}

	@Test
	public void senzaReteIlMessaggioDellaDemo() {
		// With the backend stopped, the demo shows the network toast, sets no URL, starts nothing
		// and finishes.
		Backend.stop();
		DemoActivity demo = avvia(DemoActivity.class, null);
		assertEquals("Impossibile collegarsi ad internet.\nVerificare impostazioni di rete",
				ShadowToast.getTextOfLatestToast());
		assertNull(Globalsvars.getSERVER_URL_BASE());
		assertNull(prossimoIntent());
		assertTrue(demo.isFinishing());

		// The names server answers, the instance it names does not.
		Backend.start();
		// The instance URL points at port 1, so the splash fails to connect, shows a toast and
		// finishes without starting anything.
		Backend.set("10172", "http://store.example:1/appidays");
		avvia(DemoActivity.class, null);
		Activity splash = segui();
		assertEquals("Nessuna connessione presente! L'app verr\u00c3\u00a0 chiusa.", ShadowToast.getTextOfLatestToast());
		assertNull(prossimoIntent());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void versioneEConfigurazioneLetteAllAvvio() {
		pref().edit().putInt("id_lingua", 1).commit();
		avviaApp(1);
		// The callback version and two configuration flags are read at start: "v2", an active user
		// file of "1", and no forced update.
		assertEquals("v2", Globalsvars.getHEILACALLBACK_FINAL());
		assertEquals("1", Appidays.getDc().getACTIVE_USER_FILE());
		assertEquals("0", Appidays.getDc().getFORCE_UPDATE());
	}

	@Test
	public void aggiornamentoForzatoMostraIlMessaggioEApreLoStore() {
		pref().edit().putInt("id_lingua", 1).commit();
		// A minimum version of 1.1 makes the splash demand an update: a toast, a store link for
		// the package, then finish.
		Backend.set("versione_minima", "1.1");
		avvia(DemoActivity.class, null);
		Activity splash = segui();
		assertEquals("\u00c8 disponibile una nuova versione di Auto System: aggiornala dallo store.",
				ShadowToast.getTextOfLatestToast());
		assertEquals("market://details?id=com.cyrilia.appidays.autosystem", prossimoIntent().getDataString());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void primoAvvioSceltaDellaLinguaEdEtichette() {
		// No language is stored, so the language screen appears. Spinner position 2 is picked
		// there, which stores id 2 and loads English labels and menu.
		Activity home = avviaApp(2);
		assertEquals(2, pref().getInt("id_lingua", 0));
		assertEquals("Loading...", Globalsvars.getLanguage().getEtichette().getLbl_loading());
		ListView lista = (ListView) home.findViewById(R.id.listamenu);
		assertEquals("Workshop", ((Nodo) lista.getAdapter().getItem(0)).getTitolo());
	}

	@Test
	public void skinESplashPoiLaHomeALista() {
		pref().edit().putInt("id_lingua", 1).commit();
		Activity home = avviaApp(1);
		assertTrue(home instanceof MyMainActivity);
		assertEquals("190,30,45", Globalsvars.getinterfaccia().getTabbarcolor());
		// The splash image is saved under the external storage folder named in the path.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Auto System Go/splash.jpg").isFile());
		ColorDrawable sfondo = (ColorDrawable) home.findViewById(R.id.mainview).getBackground();
		assertEquals(Color.rgb(245, 245, 240), sfondo.getColor());
	}

	@Test
	public void registrazioneAnonimaAllaHome() {
		pref().edit().putInt("id_lingua", 1).commit();
		avviaApp(1);
		// Without credentials the device registers but stays unauthenticated, with the flags
		// stored as the strings "1" and "0".
		assertEquals("1", pref().getString("registrato", null));
		assertEquals("0", pref().getString("autenticato", null));
	}

	@Test
	public void accessoConLeCredenzialiSalvate() {
		pref().edit().putInt("id_lingua", 1).putString("email", "mario.rossi@store.example")
				.putString("password", "Motore2014").commit();
		avviaApp(1);
		// A stored email and password log in at start, setting both the preference and the
		// in-memory flag.
		assertEquals("1", pref().getString("autenticato", null));
		assertTrue(Appidays.getAutenticato());
	}

	@Test
	public void passwordErrataRifiutata() {
		pref().edit().putInt("id_lingua", 1).putString("email", "mario.rossi@store.example")
				.putString("password", "sbagliata").commit();
		avviaApp(1);
		assertEquals("0", pref().getString("autenticato", null));
		assertFalse(Appidays.getAutenticato());
	}

	@Test
	public void sceltaDiNonEssereTracciatiApplicataSempre() {
		Appidays app = (Appidays) RuntimeEnvironment.getApplication();
		SharedPreferences scelte = PreferenceManager.getDefaultSharedPreferences(app);
		// a change made some time after the start, once the collector has run
		System.gc();
		scelte.edit().putBoolean("trackingPreference", true).commit();
		assertTrue(escluso());
		// the stored choice holds from the start, offline too
		GoogleAnalytics.getInstance(app).setAppOptOut(false);
		// Analytics is reset to tracking and the network is removed before onCreate runs again.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.onCreate();
		assertTrue(escluso());
	}

	private static boolean escluso() {
		// Reads the analytics singleton's private appOptOut field through reflection.
		return ReflectionHelpers.getField(GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()), "appOptOut");
	}
}
