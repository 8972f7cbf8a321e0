package com.cyrilia.appidays.autosystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.AppTest;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The attachments screen opened from the menu. */
public class AllegatiTest extends AppTest {

	@Test
	public void elencoPaginaSuccessivaEApertura() {
		// With saved credentials the login succeeds and the reserved list opens. The test without
		// them gets the reserved-content message.
		pref().edit().putString("email", "mario.rossi@store.example").putString("password", "Motore2014").commit();
		Activity allegati = apriAllegati();
		ListView lista = (ListView) allegati.findViewById(R.id.lista_allegati);
		// The first page holds 8 attachments.
		assertEquals(8, lista.getAdapter().getCount());

		// A plain tap that no view takes loads the next page, one a tap.
		tocca(allegati);
		assertEquals(9, lista.getAdapter().getCount());
		tocca(allegati);
		assertEquals(10, lista.getAdapter().getCount());
		assertEquals("Nessun altro allegato precedente",
				((TextView) allegati.findViewById(R.id.carica_precedenti)).getText().toString());

		// an image shows in the web view, a PDF goes to the device's viewer
		lista.performItemClick(null, 0, 0);
		// The first row is an image, opened in the app's own web view.
		Activity web = segui();
		assertTrue(web instanceof WebViewActivity);
		assertEquals("http://store.example/appidays/file/libretto.png",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		lista.performItemClick(null, 1, 1);
		// Following the PDF row consumes the WebViewActivity intent. The intent after it is the
		// one that screen started for the viewer.
		web = segui();
		Intent pdf = prossimoIntent();
		assertEquals(Intent.ACTION_VIEW, pdf.getAction());
		assertEquals("application/pdf", pdf.getType());
		assertEquals("http://store.example/appidays/file/tagliando.pdf", pdf.getDataString());
		// The web screen only hands the PDF on and then closes.
		assertTrue(web.isFinishing());
	}

	/** A finger's tap: down, a move within the tap's reach, then up. */
	private static void tocca(Activity schermo) {
		// The move is 1 px, within the touch slop, and the up comes at 50 ms, before any long
		// press. The gesture therefore stays a single tap.
		schermo.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		schermo.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 11, 11, 0));
		schermo.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
		idle();
	}

	@Test
	public void senzaAccessoIlContenutoRiservato() {
		Activity allegati = apriAllegati();
		// Without credentials the app sends the message through InfoDialogActivity and leaves the
		// list.
		Intent info = prossimoIntent();
		assertEquals(InfoDialogActivity.class, classe(info));
		assertEquals("Contenuto riservato: accedi con la tua tessera VIP", info.getStringExtra("corpo"));
		assertTrue(allegati.isFinishing());
		// The loading dialog is dismissed even though the list is never shown.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// without labels to tell it with, the wait still ends
		Globalsvars.setLanguage(null);
		// Opened directly, because the menu path needs labels to load first.
		avvia(AllegatiActivity.class, null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** From the list home through the menu to the attachments, as the user goes. */
	private static Activity apriAllegati() {
		pref().edit().putInt("id_lingua", 1).commit();
		avviaApp(1).findViewById(R.id.button).performClick();
		segui().findViewById(R.id.btnAttachement).performClick();
		Activity allegati = segui();
		assertTrue(allegati instanceof AllegatiActivity);
		return allegati;
	}
}
