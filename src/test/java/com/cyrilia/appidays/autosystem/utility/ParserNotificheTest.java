/*
 * Tests of ParserNotifiche on a notification list, and of ConfigParser on the attachment list and
 * the points balance. They show the parsers accepting text before the JSON, dropping entries from
 * the first broken one onward, and giving an empty list or "0" for unusable replies. The same
 * ParserNotifiche instance is reused across calls, to check that elencoTitoli is rebuilt on each
 * call.
 */
package com.cyrilia.appidays.autosystem.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrilia.appidays.autosystem.pojo.Allegato;
import com.cyrilia.appidays.autosystem.pojo.Notifica;
import com.cyrilia.appidays.autosystem.utility.parsing.ParserNotifiche;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the notifications, attachments and points rest on. */
@RunWith(RobolectricTestRunner.class)
public class ParserNotificheTest {

	private static String notifica(String id) {
		return "{\"id_push\":\"" + id + "\",\"title\":\"T" + id + "\",\"description\":\"D" + id + "\",\"date_create\":\"c\","
				+ "\"send_date\":\"s\",\"view_date\":\"0\",\"image\":\"\",\"nodo\":\"0\"}";
	}

	@Test
	public void unIdPushErratoFermaLElencoMaTieneIPrecedenti() throws Exception {
		ParserNotifiche parser = new ParserNotifiche();
		// The id "x" is not a number. Only notification 7 is expected, and notification 5, which
		// comes after "x", is lost.
		ArrayList<Notifica> elenco = parser.mappaRisultati(
				"avviso\n{\"notifiche\":[" + notifica("7") + "," + notifica("x") + "," + notifica("5") + "]}");
		assertEquals(1, elenco.size());
		assertEquals(7, elenco.get(0).getId_push());
		assertEquals(Arrays.asList("D7"), parser.elencoTitoli());
		// A new call starts from an empty list; an answer that is not JSON gives none.
		assertTrue(parser.mappaRisultati("no_connection").isEmpty());
		assertTrue(parser.elencoTitoli().isEmpty());
		// A null reply must also give an empty list rather than throw.
		assertTrue(parser.mappaRisultati(null).isEmpty());
	}

	@Test
	public void allegatiEPuntiDalleRisposte() {
		ConfigParser cp = new ConfigParser();
		// The second file has no path and no mime, so only the first is kept. Its "mime" value
		// comes back through getType.
		ArrayList<Allegato> file = cp.getFile("ok {\"FILE\":[{\"name\":\"A\",\"description\":\"d\",\"path\":\"http://x/a.pdf\",\"mime\":\"PDF\"},"
				+ "{\"name\":\"B\",\"description\":\"d\"}]}");
		assertEquals(1, file.size());
		assertEquals("http://x/a.pdf", file.get(0).getPath());
		assertEquals("PDF", file.get(0).getType());
		assertTrue(cp.getFile("ACCESSDENIED_Utente non autenticato").isEmpty());

		// Only the first element's punti_saldo counts. An empty array, an element that is not an
		// object, or a null reply each give "0".
		assertEquals("120", cp.getPunti("[{\"punti_saldo\":\"120\"},{\"punti_saldo\":\"5\"}]"));
		assertEquals("0", cp.getPunti("[]"));
		assertEquals("0", cp.getPunti("[7]"));
		assertEquals("0", cp.getPunti(null));
	}
}
