/*
 * Exercises several pieces against the replacement backend. These are the list picker with icons,
 * which returns the chosen position as its result; the users' area opening; ServicesInvoker's SOAP
 * calls to the shop; and MyHttpClient's barcode download, including whether its shared client's
 * connections are given back.
 */
package com.cyrilia.appidays.autosystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.AppTest;
import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.utility.network.MyHttpClient;
import com.cyrilia.appidays.autosystem.webservices.ServicesInvoker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RuntimeEnvironment;

/** The list picker and the users' area, the shop's SOAP service, the card's barcode. */
public class AltriTest extends AppTest {

	/**
	 * Endpoint of the backend's SOAP service, used both as ServicesInvoker's URL and as the
	 * per-call address.
	 */
	private static final String SOAP = "http://store.example/webservices/soap";

	@Test
	public void listaConIconeRestituisceLaSceltaEAreaUtenti() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListCustomActivity.class);
		// Options and icons travel as parallel extras, so position 1 pairs "English" with
		// R.drawable.image.
		intent.putStringArrayListExtra("options", new ArrayList<String>(Arrays.asList("Italiano", "English")));
		intent.putIntegerArrayListExtra("icons", new ArrayList<Integer>(Arrays.asList(R.drawable.jpeg, R.drawable.image)));
		ListCustomActivity scelta = avvia(ListCustomActivity.class, intent);
		ListView lista = scelta.getListView();
		// The row is built straight from the adapter with no recycled view, and the text at
		// position 1 is checked.
		assertEquals("English", ((TextView) lista.getAdapter().getView(1, null, lista).findViewById(R.id.vocemenu)).getText().toString());
		lista.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(scelta).getResultCode());
		// The picker returns the tapped position under "selected"; the -1 default would show the
		// extra is missing.
		assertEquals(1, shadowOf(scelta).getResultIntent().getIntExtra("selected", -1));
		assertTrue(scelta.isFinishing());

		// Only checks that the users' area window is shown once started.
		assertTrue(avvia(AreaUtentiActivity.class, null).getWindow().getDecorView().isShown());
	}

	@Test
	public void serviziSoapDelNegozio() {
		ServicesInvoker.setUrl(SOAP);
		Vector<?> categorie = ServicesInvoker.getCategory();
		assertEquals(2, categorie.size());
		assertEquals("Ricambi", ((SoapObject) categorie.get(0)).getProperty("name"));
		assertEquals("2", ((SoapObject) categorie.get(1)).getProperty("categoryID"));

		SoapObject richiesta = new SoapObject("", "getProductByCategory").addProperty("categoria", 1);
		// The products are read from the response's "return" property as a Vector.
		Vector<?> prodotti = (Vector<?>) ServicesInvoker.getSoapObject(richiesta, SOAP).getProperty("return");
		assertEquals("Filtro olio", ((SoapObject) prodotti.get(0)).getProperty("name"));
		assertEquals("RIC-002", ((SoapObject) prodotti.get(1)).getProperty("sku"));
		// a list of one item is still a list
		richiesta = new SoapObject("", "getProductByCategory").addProperty("categoria", 2);
		prodotti = (Vector<?>) ServicesInvoker.getSoapObject(richiesta, SOAP).getProperty("return");
		assertEquals("ACC-001", ((SoapObject) prodotti.get(0)).getProperty("sku"));

		// An operation the service does not know yields null rather than an exception.
		assertNull(ServicesInvoker.getSoapObject(new SoapObject("", "sconosciuta"), SOAP));
	}

	@Test
	public void codiceABarreDellaTessera() throws Exception {
		ArrayList<NameValuePair> parametri = new ArrayList<NameValuePair>();
		parametri.add(new BasicNameValuePair("code", "2014000123"));
		// Built on the app-wide client from Appidays, the one whose connection pool the rest of
		// the test strains.
		MyHttpClient richiesta = new MyHttpClient(Appidays.getHttpClient());
		Bitmap codice = richiesta.getBarcode("http://store.example/appidays/barcode.php", parametri);
		// The decoded image must keep the backend's 180 by 60 size.
		assertEquals(180, codice.getWidth());
		assertEquals(60, codice.getHeight());
		// each barcode gives its connection back to the shared client: more of them than it holds
		// at once, then a request, still get through
		ExecutorService altro = Executors.newSingleThreadExecutor();
		// The requests run on another thread and are awaited with a timeout. A request that waits
		// forever for a free connection then fails the test after 20 seconds instead of hanging
		// it.
		Future<String> dopo = altro.submit(() -> {
			richiesta.getBarcode("http://store.example/appidays/barcode.php", parametri);
			richiesta.getBarcode("http://store.example/appidays/barcode.php", parametri);
			return richiesta.connetti("http://store.example/appidays/server.php", Collections.singletonList(new BasicNameValuePair("task", "NO_REGISTRATION")));
		});
		try {
			assertEquals("NO_REGISTRATION_SUCCESS", dopo.get(20, TimeUnit.SECONDS));
		} finally {
			// shutdownNow interrupts a stuck worker so it does not outlive the test.
			altro.shutdownNow();
		}
	}
}
