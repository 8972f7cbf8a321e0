package com.cyrilia.appidays.autosystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cyrilia.appidays.autosystem.AppTest;
import com.cyrilia.appidays.autosystem.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The booking of the Tagliando content (node 201, booking 5), step by step to the summary mail. */
public class PrenotazioneTest extends AppTest {

	private Activity contenuto;
	private Activity menu;
	private final List<Activity> passi = new ArrayList<Activity>();

	/** Opens Officina, then Tagliando, its menu and the booking; returns the first step. */
	private Activity apriPrenotazione() {
		pref().edit().putInt("id_lingua", 1).commit();
		Activity schermo = avviaApp(1);
		for (int i = 0; i < 2; i++) {
			shadowOf((ListView) schermo.findViewById(R.id.listamenu)).performItemClick(0);
			schermo = segui();
		}
		contenuto = schermo;
		menu = premi(contenuto, R.id.button);
		return premi(menu, R.id.prenotabutton);
	}

	private Activity premi(Activity schermo, int bottone) {
		assertTrue(schermo.findViewById(bottone).performClick());
		Activity prossimo = segui();
		// Only booking steps are kept, in the order they open, so the test can later hand each
		// one's result back to the step before it.
		if (prossimo instanceof PrenotazioneActivity)
			passi.add(prossimo);
		return prossimo;
	}

	/** Ticks the rows of a choice step and goes on. */
	private Activity scegli(Activity passo, int... righe) {
		ListView lista = (ListView) passo.findViewById(R.id.list);
		for (int riga : righe)
			shadowOf(lista).performItemClick(riga);
		return premi(passo, R.id.avanti);
	}

	/** The views of the given class among the step's fields, in order. */
	private static <T extends View> List<T> campi(Activity passo, Class<T> classe) {
		List<T> campi = new ArrayList<T>();
		ViewGroup contenitore = (ViewGroup) passo.findViewById(R.id.tipoLayout);
		for (int i = 0; i < contenitore.getChildCount(); i++)
			if (classe.isInstance(contenitore.getChildAt(i)))
				campi.add(classe.cast(contenitore.getChildAt(i)));
		return campi;
	}

	/** Walks the two choice steps and types the data step's fields (Targa, Email, Chilometri). */
	private Activity datiInseriti(String targa, String chilometri) {
		// Row 1 is ticked on the first choice step, rows 0 and 2 on the second. Together they give
		// the three "selezionato" lines of the summary.
		Activity dati = scegli(scegli(apriPrenotazione(), 1), 0, 2);
		List<EditText> campi = campi(dati, EditText.class);
		campi.get(0).setText(targa);
		// Email (field 1) is left empty. It is not required, and an empty field is left out of the
		// summary.
		campi.get(2).setText(chilometri);
		return dati;
	}

	/** Sets the pickers of the "Quando" step: Giorno, Orario preferito, Ritiro auto (date and time), Orario alternativo. */
	private static void orari(Activity quando, int giorno) {
		List<DatePicker> date = campi(quando, DatePicker.class);
		List<TimePicker> ore = campi(quando, TimePicker.class);
		// DatePicker months start at 0, so month 2 with day 3 is summarised as "3-3-2026".
		date.get(0).updateDate(2026, 2, giorno);
		ore.get(0).setCurrentHour(8);
		ore.get(0).setCurrentMinute(30);
		// The second date goes with the second time, as Ritiro auto. The third time, Orario
		// alternativo, has no date.
		date.get(1).updateDate(2026, 2, 10);
		ore.get(1).setCurrentHour(17);
		// Minutes are padded and hours are not: 8:30 and 17:05.
		ore.get(1).setCurrentMinute(5);
		ore.get(2).setCurrentHour(18);
		ore.get(2).setCurrentMinute(0);
	}

	/** Types name and surname in the send step and sends. */
	private Activity invia(Activity invio) {
		((EditText) invio.findViewById(R.id.nome)).setText("Mario");
		((EditText) invio.findViewById(R.id.cognome)).setText("Rossi");
		return premi(invio, R.id.avanti);
	}

	@Test
	public void prenotazioneInviaIlRiepilogoEChiudeIPassi() {
		Activity quando = premi(datiInseriti("AB123CD", "45000"), R.id.avanti);
		// each value is read from its own pickers
		orari(quando, 3);
		Activity invio = premi(quando, R.id.avanti);
		assertEquals("Invia la prenotazione", ((TextView) invio.findViewById(R.id.avanti)).getText().toString());

		Activity esito = invia(invio);
		List<Map<String, String>> posta = Backend.mails();
		assertEquals(1, posta.size());
		assertEquals("officina@store.example", posta.get(0).get("to"));
		assertEquals("Riepilogo:\nRevisione - selezionato\nLavaggio - selezionato\nControllo climatizzatore - selezionato\n"
				+ "Targa - AB123CD\nChilometri - 45000\nGiorno - 3-3-2026\nOrario preferito - 8:30\n"
				+ "Ritiro auto - 10-3-2026 17:05\nOrario alternativo - 18:00\nNome - Mario\nCognome - Rossi\n", posta.get(0).get("message"));
		assertTrue(esito instanceof InfoDialogActivity);
		assertEquals("Richiesta inviata, grazie!", esito.getIntent().getStringExtra("corpo"));

		// each step closes the one before it, down to the menu, which closes back to the content
		for (int i = passi.size() - 1; i > 0; i--) {
			assertTrue(passi.get(i).isFinishing());
			restituisci(passi.get(i), passi.get(i - 1));
		}
		restituisci(passi.get(0), menu);
		assertTrue(menu.isFinishing());
		assertFalse(contenuto.isFinishing());
	}

	@Test
	public void indietroDaiGiorniPoiAvantiRiepilogaISoliNuoviValori() {
		// The second choice step gets no rows ticked and Chilometri is left empty, so the summary
		// holds only Revisione and Targa.
		Activity dati = scegli(scegli(apriPrenotazione(), 1));
		campi(dati, EditText.class).get(0).setText("AB123CD");
		Activity quando = premi(dati, R.id.avanti);
		orari(quando, 3);
		Activity invio = premi(quando, R.id.avanti);
		assertTrue(invio.findViewById(R.id.indietro).performClick());
		// Going back to "Quando" and setting day 4 must replace day 3, so the summary has a single
		// Giorno line.
		restituisci(invio, quando);
		orari(quando, 4);
		invia(premi(quando, R.id.avanti));
		assertEquals("Riepilogo:\nRevisione - selezionato\nTarga - AB123CD\nGiorno - 4-3-2026\nOrario preferito - 8:30\n"
				+ "Ritiro auto - 10-3-2026 17:05\nOrario alternativo - 18:00\nNome - Mario\nCognome - Rossi\n", Backend.mails().get(0).get("message"));
	}

	@Test
	public void campoObbligatorioVuotoRifiutato() {
		Activity dati = datiInseriti("", "45000");
		assertTrue(dati.findViewById(R.id.avanti).performClick());
		assertEquals("Compila i campi obbligatori", ShadowToast.getTextOfLatestToast());
		// A refused step starts no next step.
		assertNull(prossimoIntent());
	}
}
