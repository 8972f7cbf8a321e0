/*
 * Tests the menu screen opened by the home's menu button: where each button leads, the settings
 * that hide the card and attachments, a content's menu built with no kept interface, the language
 * change and QR scans. The helpers chain together. home starts the app in Italian, apriMenu
 * presses the menu button, and clic presses a button and returns the intent it started. scansiona
 * delivers a scan result to the menu, then passes the menu's result back to the home and returns
 * the screen the home opens. restituisci carries a finished screen's result back to the screen
 * beneath it, which is how the language and scan flows complete.
 */
package com.cyrilia.appidays.autosystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.AppTest;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Contenuto;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** The menu (info, share, home, screens, language change) and the QR code scans. */
public class MenuTest extends AppTest {

	/**
	 * This is compared whole against the info dialog's body, so any change to the served info text
	 * fails the test.
	 */
	private static final String TESTO_INFO = "Auto System S.r.l. - Via dei Motori 12, Milano. "
			+ "Officina e negozio aperti dal luned\u00ec al sabato, 8:30-19:00.";

	/** The home in Italian, as the app reaches it after its first start. */
	private static Activity home() {
		pref().edit().putInt("id_lingua", 1).commit();
		return avviaApp(1);
	}

	/** Opens the menu with the home's menu button. */
	private static MenuActivity apriMenu(Activity home) {
		home.findViewById(R.id.button).performClick();
		return (MenuActivity) segui();
	}

	/**
	 * idle runs work pending from the click before the started intent is read. The result is null
	 * when nothing was started.
	 */
	private static Intent clic(Activity menu, int id) {
		menu.findViewById(id).performClick();
		idle();
		return prossimoIntent();
	}

	private static String testo(Activity schermo, int id) {
		return ((TextView) schermo.findViewById(id)).getText().toString();
	}

	private static String pagina(Activity contenuto) {
		// This returns the HTML last given to loadDataWithBaseURL, so the checks match the page's
		// text.
		return shadowOf((WebView) contenuto.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}

	/** Hands a scanned text to the menu as the scanner would, then the menu's result to the home. */
	private static Activity scansiona(Activity home, String testo) {
		MenuActivity menu = apriMenu(home);
		// The QR button must start the scanner with its SCAN action. The test then delivers an OK
		// result carrying the text under SCAN_RESULT.
		Intent scanner = clic(menu, R.id.btnQrCode);
		assertEquals(CaptureActivity.class, classe(scanner));
		assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
		shadowOf(menu).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", testo));
		idle();
		// After handling the scan the menu finishes, and its result must reach the home for the
		// target screen to open.
		assertTrue(menu.isFinishing());
		restituisci(menu, home);
		return segui();
	}

	@Test
	public void menuApreInfoCondivisioneHomeEPagine() {
		Activity home = home();
		MenuActivity menu = apriMenu(home);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btnVipCard).getVisibility());
		// Under the default configuration both entries are visible. The next test hides them.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.groupAttachement).getVisibility());
		Activity info = avvia(InfoDialogActivity.class, clic(menu, R.id.btn_info));
		assertEquals("Auto System S.r.l.", testo(info, R.id.titolo));
		assertEquals(TESTO_INFO, testo(info, R.id.corpo));

		Intent scelta = clic(apriMenu(home), R.id.btnShare);
		assertEquals(Intent.ACTION_CHOOSER, scelta.getAction());
		// Sharing goes through a chooser, so the text and subject are read from the intent wrapped
		// in EXTRA_INTENT.
		Intent condividi = scelta.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Scopri l'officina Auto System: tagliandi, gomme e ricambi.\n\n\n\n"
				+ "http://store.example/appidays/scarica", condividi.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Auto System S.r.l.", condividi.getStringExtra(Intent.EXTRA_SUBJECT));

		assertEquals(NotificheActivity.class, classe(clic(apriMenu(home), R.id.btnNotification)));
		assertEquals(AllegatiActivity.class, classe(clic(apriMenu(home), R.id.btnAttachement)));
		assertEquals(VipCardActivity.class, classe(clic(apriMenu(home), R.id.btnVipCard)));
		// buttoncontent4 restarts from the splash screen, and seguiApp follows it back to the list
		// home.
		Activity splash = avvia(SplashScreen.class, clic(apriMenu(home), R.id.buttoncontent4));
		assertTrue(seguiApp(splash, 1, null) instanceof MyMainActivity);
	}

	@Test
	public void tesseraEAllegatiNascostiDallaConfigurazione() {
		// Setting these two values to "0" hides the card button and the attachments group.
		Backend.set("ACTIVE_CARD", "0");
		Backend.set("ACTIVE_USER_FILE", "0");
		Activity home = home();
		MenuActivity menu = apriMenu(home);
		assertEquals(View.GONE, menu.findViewById(R.id.btnVipCard).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.groupAttachement).getVisibility());

		// without a card to ask for, the dialog of a protected node just closes
		shadowOf((ListView) home.findViewById(R.id.listamenu)).performItemClick(3);
		Activity info = segui();
		info.findViewById(R.id.chiudi).performClick();
		assertTrue(info.isFinishing());
		assertEquals(null, prossimoIntent());
	}

	@Test
	public void menuDiUnContenutoSenzaInterfacciaConservata() {
		home();
		// With no kept interface, MenuActivity must work from the Contenuto in its intent. One
		// image enables the gallery button and one booking shows the booking entry.
		Globalsvars.setInterfaccia(null);
		Contenuto cont = new Contenuto();
		cont.create();
		cont.addimagetolist("L'officina", "http://store.example/appidays/img/foto_officina.png", 0);
		cont.addprenotazionetolist("Prenota il tagliando", "5", "Prenota", 0);
		// The extras open the menu as a content's menu rather than the home's, carrying the
		// content object itself.
		Activity menu = avvia(MenuActivity.class,
				new Intent().putExtra("home", "0").putExtra("contentMenu", "1").putExtra("contenuto", cont));
		assertTrue(menu.findViewById(R.id.buttoncontent1).isEnabled());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menuPrenotazione).getVisibility());
	}

	@Test
	public void cambioLinguaDalMenuRicaricaIlContenuto() {
		Activity home = home();
		shadowOf((ListView) home.findViewById(R.id.listamenu)).performItemClick(1);
		// "Chi siamo" opens its menu by itself (menu_active 1); the page pauses beneath it.
		Intent apri = prossimoIntent();
		// The page is built with a controller so the test can pause it and later resume it while
		// the menu covers it.
		ActivityController<? extends Activity> pagina = Robolectric.buildActivity(classe(apri), apri).setup();
		idle();
		Activity contenuto = pagina.get();
		assertTrue(pagina(contenuto).contains("Dal 1985 ci prendiamo cura della tua auto."));
		MenuActivity menu = (MenuActivity) segui();
		pagina.pause();

		Activity lingua = avvia(LanguageActivity.class, clic(menu, R.id.btnLanguage));
		((Spinner) lingua.findViewById(R.id.language)).setSelection(2);
		idle();
		// Once the result reaches the menu, the preference holds 2, the labels in Globalsvars are
		// English, and the menu finishes.
		restituisci(lingua, menu);
		assertTrue(menu.isFinishing());
		assertEquals(2, pref().getInt("id_lingua", 0));
		assertEquals("Loading...", Globalsvars.getLanguage().getEtichette().getLbl_loading());

		restituisci(menu, contenuto);
		// Resuming the page after the menu's result makes it show the content in the new language.
		pagina.resume();
		idle();
		assertTrue(pagina(contenuto).contains("Taking care of your car since 1985."));
	}

	@Test
	public void codiceQrDiUnNodoApreIlContenuto() {
		// A link carrying nodo=21 opens that node's content page.
		Activity contenuto = scansiona(home(), "http://store.example/appidays/?nodo=21");
		assertTrue(contenuto instanceof ContentViewActivity);
		assertTrue(pagina(contenuto).contains("Dal 1985 ci prendiamo cura della tua auto."));
	}

	@Test
	public void codicePuntiConAccessoAggiungeIPunti() {
		// Stored credentials make the scan count as logged in. The code adds 50 points to a
		// balance of 120, giving 170.
		pref().edit().putString("email", "mario.rossi@store.example").putString("password", "Motore2014").commit();
		Activity info = scansiona(home(), "http://store.example/appidays/punti?pnt=PNT50");
		assertEquals("Hai ricevuto 50 punti: il tuo saldo \u00e8 di 170 punti.", testo(info, R.id.corpo));
	}

	@Test
	public void codicePuntiSenzaAccessoChiedeLaTessera() {
		// With no stored credentials, the same code leads to the protected-content message
		// instead.
		Activity info = scansiona(home(), "http://store.example/appidays/punti?pnt=PNT50");
		assertEquals("Contenuto riservato: accedi con la tua tessera VIP", testo(info, R.id.corpo));
	}
}
