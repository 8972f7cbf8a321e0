/*
 * Tests the notifications screen reached from the home through the menu: the list, the detail
 * dialog a row click opens, deleting from that dialog, sharing, and the link to a node. Opening
 * the screen must record a viewing date for each notification on the backend. notificheDelBackend
 * checks this by fetching the list the way the app does, a GET_NOTIFICHE request parsed by
 * ParserNotifiche. The detail dialog is taken as the latest dialog after idle. Its node link,
 * image and share link are hidden when a notification lacks them.
 */
package com.cyrilia.appidays.autosystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.AppTest;
import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Notifica;
import com.cyrilia.appidays.autosystem.utility.CommonUtilities;
import com.cyrilia.appidays.autosystem.utility.network.MyHttpClient;
import com.cyrilia.appidays.autosystem.utility.parsing.ParserNotifiche;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The notifications screen opened from the menu. */
public class NotificheTest extends AppTest {

	@Test
	public void elencoLettoDettaglioEdEliminazione() throws Exception {
		Activity notifiche = apriNotifiche();
		ListAdapter elenco = lista(notifiche).getAdapter();
		// The adapter items are the notification texts, and position 1 is the tyre promotion.
		assertEquals(3, elenco.getCount());
		assertEquals("Cambio gomme a 30 euro fino a fine mese.", elenco.getItem(1));
		List<Notifica> lette = notificheDelBackend();
		assertEquals(3, lette.size());
		for (Notifica n : lette)
			assertNotEquals("0", n.getData_visualizzazione());

		Dialog dettaglio = dettaglio(notifiche, 1);
		assertEquals("Promozione gomme", testo(dettaglio, R.id.titolo_notifica));
		assertEquals("Cambio gomme a 30 euro fino a fine mese.", testo(dettaglio, R.id.corpo_notifica));
		ImageView immagine = (ImageView) dettaglio.findViewById(R.id.img_notifica);
		assertEquals(View.VISIBLE, immagine.getVisibility());
		// The image is downloaded and shown, and its bitmap is 32 pixels wide.
		assertEquals(32, ((BitmapDrawable) immagine.getDrawable()).getBitmap().getWidth());

		// Deleting removes the notification on the backend too. The list reloads, three rows
		// become two, and the welcome text moves from position 2 to position 1.
		dettaglio.findViewById(R.id.img_elimina).performClick();
		idle();
		elenco = lista(notifiche).getAdapter();
		assertEquals(2, elenco.getCount());
		assertEquals("Benvenuto nell'app di Auto System.", elenco.getItem(1));
		assertEquals(2, notificheDelBackend().size());
	}

	@Test
	public void condivisioneELinkAlNodo() {
		Activity notifiche = apriNotifiche();
		// Notification 0 has both links. Sharing opens InfoDialogActivity titled Condividi with
		// its list view visible.
		dettaglio(notifiche, 0).findViewById(R.id.link_share).performClick();
		Activity condividi = segui();
		assertTrue(condividi instanceof InfoDialogActivity);
		assertEquals("Condividi", ((TextView) condividi.findViewById(R.id.titolo)).getText().toString());
		assertEquals(View.VISIBLE, condividi.findViewById(R.id.listView1).getVisibility());

		Dialog dettaglio = dettaglio(notifiche, 0);
		assertEquals("Nuova sede", testo(dettaglio, R.id.titolo_notifica));
		// The node link finishes the notifications screen and opens MyMainActivity for node 21,
		// with fromNP "1".
		dettaglio.findViewById(R.id.link_nodo).performClick();
		assertTrue(notifiche.isFinishing());
		Activity nodo = segui();
		assertTrue(nodo instanceof MyMainActivity);
		assertEquals("21", nodo.getIntent().getStringExtra("idx"));
		assertEquals("1", nodo.getIntent().getStringExtra("fromNP"));
	}

	@Test
	public void ilDettaglioSenzaNodoNonHaLink() {
		Dialog dettaglio = dettaglio(apriNotifiche(), 2);
		assertEquals("Benvenuto", testo(dettaglio, R.id.titolo_notifica));
		// Notification 2 has no node and no image, so the link, the image and the share view are
		// all GONE.
		assertEquals(View.GONE, dettaglio.findViewById(R.id.link_nodo).getVisibility());
		assertEquals(View.GONE, dettaglio.findViewById(R.id.img_notifica).getVisibility());
		assertEquals(View.GONE, dettaglio.findViewById(R.id.link_share).getVisibility());
	}

	/** From the list home through the menu to the notifications, as the user goes. */
	private static Activity apriNotifiche() {
		pref().edit().putInt("id_lingua", 1).commit();
		avviaApp(1).findViewById(R.id.button).performClick();
		segui().findViewById(R.id.btnNotification).performClick();
		Activity notifiche = segui();
		assertTrue(notifiche instanceof NotificheActivity);
		return notifiche;
	}

	private static ListView lista(Activity notifiche) {
		return (ListView) notifiche.findViewById(R.id.lista_notifiche);
	}

	private static Dialog dettaglio(Activity notifiche, int posizione) {
		// A null view is passed, so the item listener runs without a drawn row. idle lets the
		// dialog appear before getLatestDialog reads it.
		lista(notifiche).performItemClick(null, posizione, posizione);
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private static String testo(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The backend's list as the app reads it (read and delete are global). */
	private static List<Notifica> notificheDelBackend() throws Exception {
		List<NameValuePair> parametri = new ArrayList<NameValuePair>();
		parametri.add(new BasicNameValuePair("task", "GET_NOTIFICHE"));
		// The list is read from the server with the app's own client and parser, so the checks see
		// what the backend keeps rather than what the screen shows.
		String risposta = new MyHttpClient(Appidays.getHttpClient()).connetti(new CommonUtilities().SERVER_URL_BASE, parametri);
		return new ParserNotifiche().mappaRisultati(risposta);
	}
}
