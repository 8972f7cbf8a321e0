/*
 * Tests the home screen under Robolectric, in both its list layout and its grid layout, where
 * tipo_visualizzazione "2" selects the grid. Each test stores the language in preferences, starts
 * the app with the same id, and follows clicks through the screens or intents they start, checking
 * titles, icons, extras and finishing state. Backend.set changes a setting the backend serves, and
 * Backend.stop makes later loads report no connection. titolo and icona read rows through the list
 * adapter, not through the drawn list.
 */
package com.cyrilia.appidays.autosystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.AppTest;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Nodo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The list home and the grid home. */
public class HomeTest extends AppTest {

	@Test
	public void homeAListaSottomenuContenutoNodoProtettoEIndietro() {
		// The language goes into preferences before the app starts, so the titles checked are the
		// Italian ones (id 1).
		pref().edit().putInt("id_lingua", 1).commit();
		Activity home = avviaApp(1);
		ListView lista = (ListView) home.findViewById(R.id.listamenu);
		// The Italian root holds five nodes. The test relies on their order: Officina at 0,
		// Negozio at 4, and the protected node at 3, which is clicked at the end.
		assertEquals(5, lista.getAdapter().getCount());
		assertEquals("Officina", titolo(lista, 0));
		assertEquals("Negozio", titolo(lista, 4));

		// Officina is a sub-menu: its own list, with the icon of the node that has one
		shadowOf(lista).performItemClick(0);
		Activity officina = segui();
		ListView sottomenu = (ListView) officina.findViewById(R.id.listamenu);
		assertEquals("Tagliando", titolo(sottomenu, 0));
		assertEquals("Pneumatici", titolo(sottomenu, 1));
		// icona builds the row view, so this checks what the adapter draws. Tagliando has an icon
		// and Pneumatici gets no drawable.
		assertNotNull(icona(sottomenu, 0));
		assertNull(icona(sottomenu, 1));

		// a content node opens its page
		shadowOf(sottomenu).performItemClick(0);
		// The content page is checked only through its intent. Its idx is node 201, a child of
		// Officina.
		Intent pagina = prossimoIntent();
		assertEquals(ContentViewActivity.class, classe(pagina));
		assertEquals("201", pagina.getStringExtra("idx"));

		// back leaves the sub-menu for the home's list
		officina.onBackPressed();
		// Back finishes only the sub-menu, and the home's list still shows the root.
		assertTrue(officina.isFinishing());
		assertEquals("Officina", titolo(lista, 0));

		// a protected node, not logged in: the info dialog
		shadowOf(lista).performItemClick(3);
		// With no login stored, the protected node leads to InfoDialogActivity asking for the
		// card.
		Activity info = segui();
		assertTrue(info instanceof InfoDialogActivity);
		assertEquals("Contenuto riservato: accedi con la tua tessera VIP",
				((TextView) info.findViewById(R.id.corpo)).getText().toString());
	}

	@Test
	public void homeAGrigliaTessereCheApronoContenutoOLista() {
		pref().edit().putInt("id_lingua", 1).commit();
		Backend.set("tipo_visualizzazione", "2");
		// the tiles' icons are downloaded in the background
		Activity home = inBackground(() -> avviaApp(1));
		// Tiles are numbered from 5. The five root nodes fill tiles 5 to 9, with Officina on 5 and
		// Negozio on 9; tile 9 has an icon and tile 8 has none.
		assertEquals(View.VISIBLE, home.findViewById(R.id.schema5).getVisibility());
		assertEquals("Officina", ((TextView) home.findViewById(R.id.titolo5)).getText().toString());
		assertEquals("Negozio", ((TextView) home.findViewById(R.id.titolo9)).getText().toString());
		assertNotNull(((ImageView) home.findViewById(R.id.buttonvalue9)).getDrawable());
		assertNull(((ImageView) home.findViewById(R.id.buttonvalue8)).getDrawable());

		home.findViewById(R.id.buttonvalue5).performClick();
		// Officina is a sub-menu, so its tile opens MyMainActivity with idx 20 instead of a
		// content page. Starting that intent shows its children.
		Intent menu = prossimoIntent();
		assertEquals(MyMainActivity.class, classe(menu));
		assertEquals("20", menu.getStringExtra("idx"));
		assertEquals("Tagliando", titolo((ListView) avvia(MyMainActivity.class, menu).findViewById(R.id.listamenu), 0));

		home.findViewById(R.id.buttonvalue6).performClick();
		// Tile 6 is node 21, a content node, so it opens ContentViewActivity.
		Intent pagina = prossimoIntent();
		assertEquals(ContentViewActivity.class, classe(pagina));
		assertEquals("21", pagina.getStringExtra("idx"));
	}

	@Test
	public void grigliaConMenoDiQuattroNodiPassaAllaLista() {
		// in English the root has three nodes
		pref().edit().putInt("id_lingua", 2).commit();
		Backend.set("tipo_visualizzazione", "2");
		// The English root has three nodes, fewer than four. The grid setting is ignored and the
		// app lands on the list home.
		Activity home = avviaApp(2);
		assertTrue(home instanceof MyMainActivity);
		assertEquals(3, ((ListView) home.findViewById(R.id.listamenu)).getAdapter().getCount());
	}

	@Test
	public void listaSenzaInterfacciaLaCaricaSenzaReteLoDiceEChiude() {
		pref().edit().putInt("id_lingua", 1).commit();
		avviaApp(1);
		// The intent opens Officina directly by idx 20, with inizio "no", instead of through a
		// click.
		Intent officina = new Intent().putExtra("idx", "20").putExtra("inizio", "no");

		// opened from another screen before any interface is kept: it loads its own
		Globalsvars.setInterfaccia(null);
		Activity lista = avvia(MyMainActivity.class, officina);
		assertEquals("Tagliando", titolo((ListView) lista.findViewById(R.id.listamenu), 0));
		assertEquals(Color.rgb(245, 245, 240), ((ColorDrawable) lista.findViewById(R.id.mainview).getBackground()).getColor());

		// no connection while loading: the message, and the screen closes
		Backend.stop();
		lista = avvia(MyMainActivity.class, officina);
		assertEquals("Nessuna connessione a internet", ShadowToast.getTextOfLatestToast());
		assertTrue(lista.isFinishing());
	}

	@Test
	public void grigliaSenzaReteLoDiceEChiude() {
		pref().edit().putInt("id_lingua", 1).commit();
		Backend.set("tipo_visualizzazione", "2");
		avviaApp(1);
		Backend.stop();
		// the background work ends after the screen is shown, as on a device
		List<Runnable> lavori = new ArrayList<Runnable>();
		// Queuing AsyncTask work in lavori lets avvia return with the grid shown and its loading
		// still pending.
		ShadowPausedAsyncTask.overrideExecutor(lavori::add);
		Activity griglia = avvia(HomeActivity.class, new Intent().putExtra("inizio", "no"));
		// The executor runs tasks at once again, so anything the queued tasks start runs
		// immediately.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		lavori.forEach(Runnable::run);
		// Running the queued tasks and then idling delivers their results while the backend is
		// stopped.
		idle();
		assertEquals("Nessuna connessione a internet", ShadowToast.getTextOfLatestToast());
		assertTrue(griglia.isFinishing());
		// A null intent means the grid closed without opening anything.
		assertEquals(null, prossimoIntent());
	}

	private static String titolo(ListView lista, int posizione) {
		// Rows are Nodo objects, so the title comes from the data, not from the drawn view.
		return ((Nodo) lista.getAdapter().getItem(posizione)).getTitolo();
	}

	/** The icon of the row as the list draws it, null when none. */
	private static Bitmap icona(ListView lista, int posizione) {
		// Passing no recycled view makes the adapter build the row fresh. A present icon is
		// expected to be a BitmapDrawable.
		ImageView icona = (ImageView) lista.getAdapter().getView(posizione, null, lista).findViewById(R.id.icona);
		return icona.getDrawable() == null ? null : ((BitmapDrawable) icona.getDrawable()).getBitmap();
	}
}
