package com.cyrilia.appidays.autosystem.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyrilia.appidays.autosystem.pojo.Cliente;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's parsers on incomplete replies: the customer info and the points code answer. */
@RunWith(RobolectricTestRunner.class)
public class ParserMenuTest {

	@Test
	public void risposteIncompleteDannoOggettiParziali() {
		ConfigParser cp = new ConfigParser();
		// A missing key stops the reading there: the fields before it are kept.
		Cliente cliente = cp.getCliente("{\"testofacebook\":\"Scopri\",\"urlstoreandroid\":\"http://store.example\","
				+ "\"ragionesociale\":\"Auto System S.r.l.\",\"landing\":\"http://store.example/l.png\"}");
		assertEquals("Scopri", cliente.getTestoFb());
		assertEquals("Auto System S.r.l.", cliente.getRagioneSociale());
		assertNull(cliente.getTestoInfo());
		// "landing" is in the reply but comes after the missing key, so it stays null.
		assertNull(cliente.getLanding());
		// The menu reads the message of whatever comes back, so a reply without esito or not JSON gives
		// an empty answer, never null.
		assertNull(cp.getAppipoint("{\"msg\":\"Codice non valido\"}").getMsg());
		assertNull(cp.getAppipoint("ACCESSDENIED_Utente non autenticato").getMsg());
	}
}
