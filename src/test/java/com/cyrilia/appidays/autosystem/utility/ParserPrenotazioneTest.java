/*
 * Tests of ConfigParser's booking reader. getPrenotazione fills the given Prenotazione with steps
 * and their fields, and the static getStep turns an empty or unusable reply into null. The first
 * test covers three ways a step can lack fields: no "value" key, an empty string, or an empty
 * array. Each must give an empty field list. The second test covers the null results.
 */
package com.cyrilia.appidays.autosystem.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyrilia.appidays.autosystem.pojo.Formato;
import com.cyrilia.appidays.autosystem.pojo.Prenotazione;
import com.cyrilia.appidays.autosystem.pojo.StepFormato;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The booking parser: the steps of a booking and their fields, read by PrenotazioneActivity. */
@RunWith(RobolectricTestRunner.class)
public class ParserPrenotazioneTest {

	@Test
	public void passiSenzaValoriHannoUnaListaVuota() throws Exception {
		Prenotazione prenotazione = new Prenotazione();
		// The four steps are: one with a field, one with no "value" key, one whose "value" is a
		// string, and one with an empty array.
		Prenotazione letta = new ConfigParser().getPrenotazione("{\"step\":["
				+ "{\"tipo\":\"2\",\"formato\":\"0\",\"titolo\":\"Dati\",\"value\":["
				+ "{\"formato\":\"1\",\"label\":\"Targa\",\"obligatorio\":\"1\"}]},"
				+ "{\"tipo\":\"1\",\"formato\":\"1\",\"titolo\":\"Senza valori\"},"
				+ "{\"tipo\":\"3\",\"formato\":\"0\",\"titolo\":\"Valori non in lista\",\"value\":\"\"},"
				+ "{\"tipo\":\"4\",\"formato\":\"officina@store.example\",\"titolo\":\"Invia\",\"value\":[]}]}",
				prenotazione);
		// the booking given is filled in place
		assertSame(prenotazione, letta);
		// The steps are read from the original object, which is the same instance as letta.
		ArrayList<StepFormato> passi = prenotazione.getNodi();
		assertEquals(4, passi.size());
		Formato targa = passi.get(0).getNodi().get(0);
		assertEquals("Targa", targa.getLabel());
		assertEquals("1", targa.getFormato());
		assertEquals("1", targa.getObbligatorio());
		// Steps 1 to 3 must all give empty lists, whatever form their missing values take.
		for (int i = 1; i < 4; i++)
			assertTrue(passi.get(i).getNodi().isEmpty());
		assertEquals("1", passi.get(1).getFormato());
		assertEquals("Valori non in lista", passi.get(2).getTitolo());
		assertEquals("4", passi.get(3).getTipo());
		assertEquals("officina@store.example", passi.get(3).getFormato());
	}

	@Test
	public void nessunPassoONessunaRispostaDannoNull() throws Exception {
		// An empty step array gives null here, unlike a step without values, which gives an empty
		// list.
		assertNull(ConfigParser.getStep("{\"step\":[]}"));
		assertNull(ConfigParser.getStep("no_connection"));
		// With no "step" key at all, a fresh Prenotazione keeps getNodi null.
		assertNull(new ConfigParser().getPrenotazione("{}", new Prenotazione()).getNodi());
	}
}
