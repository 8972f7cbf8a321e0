package com.cyrilia.appidays.autosystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.AppTest;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Mappa;
import com.cyrilia.appidays.autosystem.pojo.Nodo;
import com.cyrilia.appidays.autosystem.pojo.Prodotto;
import com.cyrilia.appidays.autosystem.utility.network.RichiesteServer;

import org.junit.Test;

/** The content page and the shop. */
public class ContenutoTest extends AppTest {

	@Test
	public void paginaConTestoLinkEMenuApertoDalContenuto() {
		pref().edit().putInt("id_lingua", 1).commit();
		ListView lista = (ListView) avviaApp(1).findViewById(R.id.listamenu);
		// Row 1 of the home list is the content page.
		shadowOf(lista).performItemClick(1);
		Activity chiSiamo = segui();
		WebView web = (WebView) chiSiamo.findViewById(R.id.webview);
		// The page is loaded as data, so the html holds the skin's style as well as the text.
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// The text colour of the skin, written as hex in the page style.
		assertTrue(html.contains("body { color:#282828;}"));
		assertTrue(html.contains("<p>Dal 1985 ci prendiamo cura della tua auto.</p>"));

		// menu_active 1: the page opens its menu, with the content's images and places
		Intent menu = prossimoIntent();
		// Opened by the content page itself, not by the test.
		assertEquals(MenuActivity.class, classe(menu));
		assertEquals("1", menu.getStringExtra("contentMenu"));

		// a link leaves the page for the browser, a mailto link for the mail app, once
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://store.example/appidays/scarica"));
		// Returning true keeps the web view from loading the link itself.
		assertEquals("http://store.example/appidays/scarica", prossimoIntent().getDataString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:info@store.example");
		Intent posta = prossimoIntent();
		assertEquals(Intent.ACTION_VIEW, posta.getAction());
		assertEquals("mailto:info@store.example", posta.getDataString());
		// Each link starts one intent and no more.
		assertNull(prossimoIntent());

		// the Officina node has no text of its own
		Activity vuota = avvia(ContentViewActivity.class, new Intent().putExtra("idx", "20"));
		// A node with no text gets the placeholder body and opens no menu.
		assertTrue(shadowOf((WebView) vuota.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
				.contains("<body>Contenuto non disponibile</body>"));
		assertNull(prossimoIntent());
	}

	@Test
	public void negozioCategorieProdottiDettaglioERicerche() {
		pref().edit().putInt("id_lingua", 1).commit();
		ListView home = (ListView) avviaApp(1).findViewById(R.id.listamenu);
		// Row 4 of the home list is the shop.
		shadowOf(home).performItemClick(4);
		Activity negozio = segui();
		assertEquals("[Ricambi, Accessori]", titoli(negozio));

		// from the categories a search goes to the server, with all its words; an empty one finds nothing
		cerca(negozio, "Tappetini in gomma");
		// The search opens a results screen from the server.
		Activity trovati = segui();
		assertEquals("[Tappetini in gomma]", titoli(trovati));
		cerca(negozio, "");
		assertEquals("[]", titoli(segui()));

		// a found product's detail, its image downloaded in the background, with its buy link
		shadowOf((ListView) trovati.findViewById(R.id.listamenu)).performItemClick(0);
		// The detail's image is downloaded by an AsyncTask. Fetching it on the UI thread would
		// fail inBackground's check.
		Activity tappetini = inBackground(AppTest::segui);
		assertNotNull(((ImageView) tappetini.findViewById(R.id.imageProdotto)).getDrawable());
		assertEquals("Accessori", testo(tappetini, R.id.category));
		assertEquals(View.VISIBLE, tappetini.findViewById(R.id.buyurl_ll).getVisibility());
		tappetini.findViewById(R.id.imageAcquisto).performClick();
		// The buy icon opens the product's purchase url.
		assertEquals("http://store.example/webservices/compra/ACC-001", prossimoIntent().getDataString());
		// and its place where it is sold, to the decimals
		Mappa punto = RichiesteServer.getProdotto("http://store.example/webservices/getProduct/ACC-001", new Prodotto(), null)
				.getListamappe().get(0);
		// A delta of 0 requires the exact float parsed from the reply.
		assertEquals(45.4781f, punto.getLatitudine(), 0f);
		assertEquals(9.227f, punto.getLongitudine(), 0f);

		// a category's products, each filter on the whole category here without the server, then the
		// detail of the product in the filtered row
		shadowOf((ListView) negozio.findViewById(R.id.listamenu)).performItemClick(0);
		// Row 0 of the shop is the Ricambi category.
		Activity ricambi = segui();
		assertEquals("[Filtro olio, Pastiglie freno]", titoli(ricambi));
		// Inside a category the filter runs on the loaded list, matching by substring.
		cerca(ricambi, "nessuno");
		assertEquals("[]", titoli(ricambi));
		cerca(ricambi, "");
		assertEquals("[Filtro olio, Pastiglie freno]", titoli(ricambi));
		cerca(ricambi, "olio");
		assertEquals("[Filtro olio]", titoli(ricambi));
		// Matching ignores case, and it starts no new screen.
		cerca(ricambi, "PAST");
		assertNull(prossimoIntent());
		assertEquals("[Pastiglie freno]", titoli(ricambi));
		// Row 0 is now the filtered row, so the click maps to the filtered product, not the first
		// of the category.
		shadowOf((ListView) ricambi.findViewById(R.id.listamenu)).performItemClick(0);
		Activity pastiglie = segui();
		assertEquals("Kit di pastiglie anteriori.", testo(pastiglie, R.id.descrizione));
		assertEquals("0", testo(pastiglie, R.id.availability));
		assertEquals("Ricambi", testo(pastiglie, R.id.category));
		// Each custom field becomes a "NAME: value" line, each ending in a newline.
		assertEquals("PREZZO: 39,00 euro\nANNO: 2013\n", testo(pastiglie, R.id.custom));
		// With no buy url the purchase row is hidden.
		assertEquals(View.GONE, pastiglie.findViewById(R.id.buyurl_ll).getVisibility());
	}

	/** Types the text in the page's search field and presses the keyboard's search key. */
	private static void cerca(Activity pagina, String testo) {
		EditText campo = (EditText) pagina.findViewById(R.id.search);
		campo.setText(testo);
		// Sends the keyboard's search action, the same as pressing the search key.
		campo.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	/**
	 * Titles in list order, formatted like List.toString, so "[]" means an empty list.
	 */
	private static String titoli(Activity pagina) {
		ListView lista = (ListView) pagina.findViewById(R.id.listamenu);
		StringBuilder titoli = new StringBuilder("[");
		for (int i = 0; i < lista.getAdapter().getCount(); i++)
			titoli.append(i > 0 ? ", " : "").append(((Nodo) lista.getAdapter().getItem(i)).getTitolo());
		return titoli.append("]").toString();
	}

	private static String testo(Activity pagina, int id) {
		return ((TextView) pagina.findViewById(id)).getText().toString();
	}
}
