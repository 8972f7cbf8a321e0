/*
 * Tests the VIP card screen, reached through the menu or shown first at start when
 * RICHIESTA_TESSERA_VIP is "1". accedi fills name, surname, email and password, then presses
 * login. The tests read the outcome from three things: whether the login form or the card is
 * visible, the latest toast, and the autenticato state kept in Appidays and in preferences.
 */
package com.cyrilia.appidays.autosystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.AppTest;
import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The VIP card, from the menu and at start. */
public class VipCardTest extends AppTest {

	@Test
	public void accessoMostraLaTesseraConIPunti() {
		Activity tessera = apriTessera();
		accedi(tessera, "mario.rossi@store.example", "Motore2014");
		assertEquals(View.GONE, tessera.findViewById(R.id.form_login).getVisibility());
		assertEquals(View.VISIBLE, tessera.findViewById(R.id.tessera).getVisibility());
		assertEquals("Mario Rossi", testo(tessera, R.id.txt_utente));
		assertEquals("Punti fedelt\u00e0", testo(tessera, R.id.txt_lbl_punti));
		// The points shown are the backend's balance for this user, 120. The same balance becomes
		// 170 after a 50-point scan in the menu tests.
		assertEquals("120", testo(tessera, R.id.txt_punti));
		assertTrue(Appidays.getAutenticato());
	}

	@Test
	public void campoVuotoEPasswordErrata() {
		Activity tessera = apriTessera();
		// An empty password stops at the required-fields toast. A wrong one gets the backend's
		// refusal, leaves autenticato "0" and keeps the card hidden.
		accedi(tessera, "mario.rossi@store.example", "");
		assertEquals("Compila i campi obbligatori", ShadowToast.getTextOfLatestToast());
		accedi(tessera, "mario.rossi@store.example", "sbagliata");
		assertEquals("Utente inesistente o parola chiave errata", ShadowToast.getTextOfLatestToast());
		assertEquals("0", pref().getString("autenticato", null));
		assertEquals(View.GONE, tessera.findViewById(R.id.tessera).getVisibility());
	}

	@Test
	public void tesseraAllAvvioPoiLaHome() {
		pref().edit().putInt("id_lingua", 1).commit();
		// With this setting the app opens on the card. Back goes to the splash with inizio "1",
		// which then leads to the list home.
		Backend.set("RICHIESTA_TESSERA_VIP", "1");
		Activity tessera = avviaApp(1);
		assertTrue(tessera instanceof VipCardActivity);
		tessera.onBackPressed();
		Activity splash = segui();
		assertTrue(splash instanceof SplashScreen);
		assertEquals("1", splash.getIntent().getStringExtra("inizio"));
		assertTrue(seguiApp(splash, 1, null) instanceof MyMainActivity);
	}

	/** From the list home through the menu to the card, as the user goes. */
	private static Activity apriTessera() {
		pref().edit().putInt("id_lingua", 1).commit();
		avviaApp(1).findViewById(R.id.button).performClick();
		segui().findViewById(R.id.btnVipCard).performClick();
		Activity tessera = segui();
		assertTrue(tessera instanceof VipCardActivity);
		return tessera;
	}

	private static void accedi(Activity tessera, String email, String password) {
		((EditText) tessera.findViewById(R.id.edt_nome)).setText("Mario");
		((EditText) tessera.findViewById(R.id.edt_cognome)).setText("Rossi");
		((EditText) tessera.findViewById(R.id.edt_email)).setText(email);
		((EditText) tessera.findViewById(R.id.edt_password)).setText(password);
		tessera.findViewById(R.id.btn_login).performClick();
		// idle runs the work queued by the login click before the caller checks toasts and views.
		idle();
	}

	private static String testo(Activity schermo, int id) {
		return ((TextView) schermo.findViewById(id)).getText().toString();
	}
}
