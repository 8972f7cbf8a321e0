package com.cyrilia.appidays.autosystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyrilia.appidays.autosystem.AppTest;
import com.cyrilia.appidays.autosystem.R;

import org.junit.Test;

/** The image gallery, the video and audio lists and the map places, from a content's menu. */
public class MediaTest extends AppTest {

	/** From the list home, opens the node at each position in turn; returns the content page reached. */
	private static Activity apri(int... posizioni) {
		pref().edit().putInt("id_lingua", 1).commit();
		Activity schermo = avviaApp(1);
		for (int posizione : posizioni) {
			shadowOf((ListView) schermo.findViewById(R.id.listamenu)).performItemClick(posizione);
			schermo = segui();
		}
		return schermo;
	}

	/** Clicks the menu button of the given screen and returns the screen it starts. */
	private static Activity premi(Activity schermo, int bottone) {
		// performClick returns true only when the view has a click listener, so a button left
		// without a handler fails here.
		assertTrue(schermo.findViewById(bottone).performClick());
		return segui();
	}

	/** Clicks the row of the list and returns the intent it starts. */
	private static Intent riga(Activity schermo, int posizione) {
		shadowOf((ListView) schermo.findViewById(R.id.lista)).performItemClick(posizione);
		return prossimoIntent();
	}

	@Test
	public void galleriaCaricaLeImmaginiDelContenuto() {
		apri(1);
		// Chi siamo opens its menu by itself
		Activity galleria = premi(segui(), R.id.buttoncontent1);
		assertTrue(galleria instanceof ImgGalleryActivity);
		ViewGroup scorrimento = (ViewGroup) galleria.findViewById(R.id.lyimageview);
		// The images sit two levels inside the scroll view: its first child, then that child's
		// first child.
		ViewGroup immagini = (ViewGroup) ((ViewGroup) scorrimento.getChildAt(0)).getChildAt(0);
		assertEquals(2, immagini.getChildCount());
		for (int i = 0; i < 2; i++)
			assertNotNull(((BitmapDrawable) ((ImageView) immagini.getChildAt(i)).getDrawable()).getBitmap());
	}

	@Test
	public void videoEAudioApronoLaTraccia() {
		Activity contenuto = apri(2);
		// The menu is opened afresh from the content for each list: buttoncontent5 for video,
		// buttoncontent2 for audio.
		Activity video = premi(premi(contenuto, R.id.button), R.id.buttoncontent5);
		assertEquals(1, ((ListView) video.findViewById(R.id.lista)).getCount());
		Intent traccia = riga(video, 0);
		assertEquals(Intent.ACTION_VIEW, traccia.getAction());
		assertEquals("video/*", traccia.getType());
		assertEquals("http://store.example/appidays/media/officina.mp4", traccia.getDataString());

		Activity audio = premi(premi(contenuto, R.id.button), R.id.buttoncontent2);
		assertEquals(2, ((ListView) audio.findViewById(R.id.lista)).getCount());
		// Row 1 is the second of the two audio tracks.
		traccia = riga(audio, 1);
		assertEquals("audio/*", traccia.getType());
		assertEquals("http://store.example/appidays/media/intervista.mp3", traccia.getDataString());
	}

	@Test
	public void mappaApreIlLuogo() {
		apri(1);
		Activity mappa = premi(segui(), R.id.buttoncontent3);
		assertTrue(mappa instanceof MapViewActivity);
		assertEquals(2, ((ListView) mappa.findViewById(R.id.lista)).getCount());
		// Row 1 is the second of the two places.
		Intent luogo = riga(mappa, 1);
		assertEquals(Intent.ACTION_VIEW, luogo.getAction());
		// the name is encoded, so its "&" does not cut the q parameter short
		assertEquals("geo:45.5012,9.1587?q=45.5012,9.1587(Ricambi%20%26%20Gomme)", luogo.getDataString());
	}
}
