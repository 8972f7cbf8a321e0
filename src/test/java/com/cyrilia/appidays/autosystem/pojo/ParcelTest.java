/*
 * Robolectric tests that a Contenuto carrying each kind of media list, and a Prenotazione whose
 * steps come from ConfigParser's JSON, come back unchanged after being written into an Android
 * Parcel and read out again. Both tests go through the helper viaggio, so every assertion checks
 * the copy read from the parcel, not the object that was built. The booking test ignores the
 * return value of getPrenotazione, so it relies on that call filling the given Prenotazione before
 * the round trip.
 */
package com.cyrilia.appidays.autosystem.pojo;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrilia.appidays.autosystem.utility.ConfigParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Parcelable round trips of the content handed to the menu and of the booking handed from step to step. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

	/**
	 * writeParcelable stores the class name ahead of the data, so readParcelable needs a class
	 * loader that can find the CREATOR of Contenuto or Prenotazione. The unchecked cast to T is
	 * what the suppression covers.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Parcelable> T viaggio(T oggetto) {
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(oggetto, 0);
		// Writing leaves the position at the end of the data. Without moving it back to 0, the
		// read would start past everything just written.
		parcel.setDataPosition(0);
		T letto = (T) parcel.readParcelable(ParcelTest.class.getClassLoader());
		// Recycling comes only after the read, because recycling first would clear data that has
		// not been read yet.
		parcel.recycle();
		return letto;
	}

	@Test
	public void contenutoConLeSueListe() {
		Contenuto cont = new Contenuto();
		cont.create();
		cont.setTitolo("Chi siamo");
		cont.setTesto("<p>Dal 1985</p>");
		cont.setMenuActive(1);
		cont.addimagetolist("L'officina", "http://store.example/appidays/img/foto_officina.png", 0);
		cont.addvideotolist("Visita", "http://store.example/appidays/media/officina.mp4", 1);
		cont.addaudiotolist("Spot", "http://store.example/appidays/media/spot.mp3", 0);
		// A second audio item lets the test check order as well as size: "Intervista" must still
		// be at index 1 after the round trip.
		cont.addaudiotolist("Intervista", "http://store.example/appidays/media/intervista.mp3", 1);
		cont.addmappatolist("Sede", 45.4781f, 9.2270f, 1);
		cont.addprenotazionetolist("Prenota il tagliando", "5", "Prenota", 1);
		cont.addcartlist("Negozio", "http://store.example/webservices/", "0", 0);

		Contenuto letto = viaggio(cont);
		assertEquals("http://store.example/webservices/", letto.getListaCart().get(0).getWebserver());
		assertEquals("Chi siamo", letto.getTitolo());
		assertEquals("<p>Dal 1985</p>", letto.getTesto());
		assertEquals(1, letto.getMenuActive());
		Image img = letto.getListaImage().get(0);
		assertEquals("http://store.example/appidays/img/foto_officina.png", img.getUrl());
		assertEquals(0, img.getContenuto_protetto());
		Multimedia video = letto.getListaVideo().get(0);
		assertEquals("Visita", video.getTitolo());
		assertEquals("http://store.example/appidays/media/officina.mp4", video.getUrl());
		assertEquals(1, video.getContenuto_protetto());
		assertEquals(2, letto.getListaAudio().size());
		assertEquals("Intervista", letto.getListaAudio().get(1).getTitolo());
		Mappa sede = letto.getListamappe().get(0);
		assertEquals("Sede", sede.getTitolo());
		assertEquals(45.4781f, sede.getLatitudine(), 0f);
		assertEquals(9.2270f, sede.getLongitudine(), 0f);
		assertEquals(1, sede.getContenuto_protetto());
		Prenotazione pren = letto.getListaprenotazione().get(0);
		assertEquals("Prenota il tagliando", pren.getTitolo());
		assertEquals("5", pren.getId());
		assertEquals("Prenota", pren.getDescrizioneBottone());
		assertEquals(1, pren.getContenuto_protetto());
	}

	@Test
	public void prenotazioneConPassiECampi() throws Exception {
		Prenotazione pren = new Prenotazione();
		pren.setTitolo("Prenota il tagliando");
		pren.setId("5");
		pren.setContenuto_protetto(1);
		new ConfigParser().getPrenotazione("{\"step\":["
				+ "{\"formato\":\"\",\"tipo\":\"2\",\"titolo\":\"Dati\",\"value\":["
				+ "{\"formato\":\"1\",\"label\":\"Targa\",\"obligatorio\":\"1\"},"
				+ "{\"formato\":\"2\",\"label\":\"Email\",\"obligatorio\":\"0\"}]},"
				+ "{\"formato\":\"officina@store.example\",\"tipo\":\"4\",\"titolo\":\"Invia\"}]}", pren);

		Prenotazione letta = viaggio(pren);
		assertEquals("Prenota il tagliando", letta.getTitolo());
		assertEquals("5", letta.getId());
		assertEquals(1, letta.getContenuto_protetto());
		assertEquals(2, letta.getNodi().size());
		StepFormato dati = letta.getNodi().get(0);
		assertEquals("2", dati.getTipo());
		assertEquals("Dati", dati.getTitolo());
		Formato email = dati.getNodi().get(1);
		assertEquals("2", email.getFormato());
		assertEquals("Email", email.getLabel());
		assertEquals("0", email.getObbligatorio());
		assertEquals("1", dati.getNodi().get(0).getObbligatorio());
		StepFormato invio = letta.getNodi().get(1);
		assertEquals("officina@store.example", invio.getFormato());
		assertEquals("4", invio.getTipo());
		// The step without a "value" key must come back with an empty list, not null. This means
		// the parcel has to keep an empty list as a list.
		assertEquals(0, invio.getNodi().size());
	}
}
