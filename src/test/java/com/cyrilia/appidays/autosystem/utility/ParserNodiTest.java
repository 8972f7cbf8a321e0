package com.cyrilia.appidays.autosystem.utility;

import static org.junit.Assert.assertEquals;

import com.cyrilia.appidays.autosystem.AppTest;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.pojo.Contenuto;
import com.cyrilia.appidays.autosystem.pojo.Language;
import com.cyrilia.appidays.autosystem.pojo.Nodo;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

/** The rules of the node tree: nodes and contents read from the server, and the breadcrumb. */
public class ParserNodiTest extends AppTest {

	/**
	 * The expected icon URLs below start with the base set here.
	 */
	@Before
	public void istanzaInItaliano() {
		// what the start leaves behind: the instance, its callback and the language
		Globalsvars.setSERVER_URL_BASE("http://store.example/appidays");
		Globalsvars.setHEILACALLBACK_FINAL("v2");
		Language italiano = new Language();
		italiano.setId_lingua(1);
		Globalsvars.setLanguage(italiano);
	}

	@Test
	public void nodiLettiFinoAllaVoceGuasta() {
		// In menu 20 the first node is public and has an icon, and the second has an empty icon
		// string. Menu 23 gives a private node.
		ArrayList<Nodo> officina = new ConfigParser().ritornanodi("20");
		Nodo tagliando = officina.get(0);
		assertEquals("201", tagliando.getIdx());
		assertEquals("1", tagliando.getTipo());
		assertEquals("Tagliando", tagliando.getTitolo());
		assertEquals("http://store.example/appidays/img/icona_tagliando.png", tagliando.getIcona());
		assertEquals(0, tagliando.getIs_private());
		assertEquals("", officina.get(1).getIcona());
		assertEquals(1, new ConfigParser().ritornanodi("23").get(0).getIs_private());

		// the second node of menu 9 comes without its icon: the nodes before it are kept, the rest lost
		ArrayList<Nodo> guasto = new ConfigParser().ritornanodi("9");
		assertEquals(1, guasto.size());
		assertEquals("201", guasto.get(0).getIdx());
	}

	@Test
	public void contenutoSenzaLeVociGuaste() {
		Contenuto chiSiamo = new ConfigParser().ritornacontenuto("21");
		assertEquals("Chi siamo", chiSiamo.getTitolo());
		assertEquals(1, chiSiamo.getMenuActive());
		assertEquals(2, chiSiamo.getListaImage().size());
		// The second place's latitude must be read exactly, hence the delta of 0.
		assertEquals(45.5012f, chiSiamo.getListamappe().get(1).getLatitudine(), 0f);

		// an image without its link and a place with a longitude that is not a number are left out
		Contenuto guasto = new ConfigParser().ritornacontenuto("91");
		assertEquals("<p>Una voce servita senza la sua icona.</p>", guasto.getTesto());
		assertEquals(1, guasto.getListaImage().size());
		assertEquals("http://store.example/appidays/img/foto_officina.png", guasto.getListaImage().get(0).getUrl());
		assertEquals(0, guasto.getListamappe().size());
	}

	@Test
	public void briciolaTornaIndietroFinoAllaRadice() {
		Globalsvars.start();
		Globalsvars.addIdx("112");
		Globalsvars.addIdx("20");
		Globalsvars.addIdx("201");
		// Each call drops the current idx and returns the one before it: after 112, 20, 201, the
		// first call gives 20, then 112.
		assertEquals("20", Globalsvars.getLastIdx());
		assertEquals("112", Globalsvars.getLastIdx());
		// at the root it stays there
		assertEquals("112", Globalsvars.getLastIdx());
		// After a new start() the same call still answers 112.
		Globalsvars.start();
		assertEquals("112", Globalsvars.getLastIdx());
	}
}
