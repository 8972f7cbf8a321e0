/*
 * Robolectric tests of ConfigParser's start-up readers and of the MCrypt cipher. The same version
 * XML is fed once compact and once indented. The configuration JSON is fed with and without one
 * key. The language list mixes good and broken entries. A password is encrypted with one token and
 * decrypted both with the same token and with a different one. Each test builds its own input
 * inline and shares no state with the others.
 */
package com.cyrilia.appidays.autosystem.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrilia.appidays.autosystem.pojo.DynamicConfiguration;
import com.cyrilia.appidays.autosystem.pojo.Language;
import com.cyrilia.appidays.autosystem.utility.crypto.MCrypt;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The readers of the start: version XML, configuration JSON, languages, and the login cipher. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurazioneTest {

	/**
	 * Both XML strings must give identical values. The compact one also carries an item named
	 * ALTRO that the parser has to pass over. ACTIVE_USER_FILE is in neither string, so it must
	 * stay null.
	 */
	@Test
	public void xmlDellaVersioneEChiaviMancanti() {
		// compact with an item the app does not know, then indented as a server may write it
		for (String xml : new String[] {
				"<x><version><item callback=\"v2\" messaggio_app=\"Aggiorna\" force_update=\"1\"/></version>"
						+ "<configuration><item name=\"ALTRO\">x</item><item name=\"ACTIVE_CARD\">0</item>"
						+ "<item name=\"RICHIESTA_TESSERA_VIP\">1</item></configuration></x>",
				"<x>\n  <version>\n    <item callback=\"v2\" messaggio_app=\"Aggiorna\" force_update=\"1\"/>\n  </version>\n"
						+ "  <configuration>\n    <item name=\"ACTIVE_CARD\">0</item>\n"
						+ "    <item name=\"RICHIESTA_TESSERA_VIP\">1</item>\n  </configuration>\n</x>" }) {
			DynamicConfiguration dc = new ConfigParser().getConfiguration(new DynamicConfiguration(), xml);
			assertEquals("v2", dc.getUPDATE_CALLBACK());
			assertEquals("Aggiorna", dc.getUPDATE_MESSAGE());
			assertEquals("1", dc.getFORCE_UPDATE());
			assertEquals("0", dc.getACTIVE_CARD());
			assertEquals("1", dc.getRICHIESTA_TESSERA_VIP());
			assertNull(dc.getACTIVE_USER_FILE());
		}
	}

	@Test
	public void jsonDellaConfigurazioneSenzaUnaChiaveENullo() {
		// %s is where the ACTIVE_USER_FILE pair is inserted. Filling it with "" leaves that key
		// out of the configuration.
		String configurazione = "{\"ACTIVE_CARD\":\"1\",\"ACTIVE_POINT_VIPCARD\":\"1\",\"NOTIFY_REGISTRATION\":\"0\","
				+ "\"PAY_CARD\":\"0\",\"PAY_CARD_VALUE\":\"0\",\"POINTS_REGISTRATION\":\"5\",\"POINTS_VIP_CARD_REGISTRATION\":\"10\","
				+ "\"RICHIESTA_TESSERA_VIP\":\"0\",\"TEXT_NOTIFY_REGISTRATION\":\"Ciao\"%s}";
		// The reply starts with plain text before the JSON object, so the parser has to find the
		// object after the leading notice.
		String json = "avviso del server {\"force_update\":\"0\",\"callback\":\"v2\",\"messaggio_app\":\"m\","
				+ "\"configuration\":" + configurazione + "}";
		DynamicConfiguration dc = new ConfigParser().getConfigurationParameters(
				String.format(json, ",\"ACTIVE_USER_FILE\":\"0\""));
		assertEquals("0", dc.getACTIVE_USER_FILE());
		assertEquals("v2", dc.getUPDATE_CALLBACK());
		// With ACTIVE_USER_FILE missing, the whole result is expected to be null, not a partly
		// filled configuration.
		assertNull(new ConfigParser().getConfigurationParameters(String.format(json, "")));
	}

	@Test
	public void lingueFinoAllaPrimaConEtichetteRotte() {
		// Only language 1 is expected back. Its unknown button name LBL_SCONOSCIUTA is passed over
		// and its loading label kept. Language 2, whose button lacks etichetta_pulsante, is
		// dropped, and the valid language 3 after it is lost too.
		ArrayList<Language> lingue = new ConfigParser().getLanguage("{\"lingue\":["
				+ lingua(1, "{\"nome_pulsante\":\"LBL_SCONOSCIUTA\",\"etichetta_pulsante\":\"x\"},"
						+ "{\"nome_pulsante\":\"LBL_CARICAMENTO\",\"etichetta_pulsante\":\"Loading...\"}") + ","
				+ lingua(2, "{\"nome_pulsante\":\"LBL_INFO\"}") + ","
				+ lingua(3, "{\"nome_pulsante\":\"LBL_INFO\",\"etichetta_pulsante\":\"Info\"}") + "]}");
		assertEquals(1, lingue.size());
		assertEquals("Loading...", lingue.get(0).getEtichette().getLbl_loading());
		// A reply that is not JSON must give an empty list, not null.
		assertTrue(new ConfigParser().getLanguage("no_connection").isEmpty());
	}

	/**
	 * The id fills id_lingua and is reused in the code and the label, so lingua(2, ...) gives
	 * codice_lingua "l2" and etichetta "L2". The pulsanti text is pasted raw between the array
	 * brackets.
	 */
	private static String lingua(int id, String pulsanti) {
		return "{\"id_lingua\":\"" + id + "\",\"codice_lingua\":\"l" + id + "\",\"etichetta\":\"L" + id
				+ "\",\"is_abilitata\":\"1\",\"is_attiva\":\"1\",\"is_predefinita\":\"0\",\"pulsante\":[" + pulsanti + "]}";
	}

	@Test
	public void cifrarioSoloConLoStessoToken() throws Exception {
		String cifrato = MCrypt.bytesToHex(new MCrypt("token-della-sessione").encrypt("Motore2014"));
		// A separate MCrypt instance built from the same token decrypts the text. The only thing
		// the two sides share is the token string.
		assertEquals("Motore2014", new String(new MCrypt("token-della-sessione").decrypt(cifrato), "UTF-8"));
		byte[] altro;
		// A wrong token may either throw or return other bytes. A throw is turned into null, so
		// both outcomes reach the same check.
		try {
			altro = new MCrypt("un-altro-token").decrypt(cifrato);
		} catch (Exception e) {
			altro = null;
		}
		// The check fails only if the wrong token yields exactly the bytes of the original
		// password.
		assertFalse(altro != null && Arrays.equals(altro, "Motore2014".getBytes("UTF-8")));
	}
}
