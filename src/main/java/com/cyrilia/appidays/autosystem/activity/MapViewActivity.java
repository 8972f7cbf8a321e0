/*
 * Lists the places of the selected content as "title" plus "lat,lon" rows, and on a tap opens the
 * chosen place through a geo: URI in whichever app handles it. Rows and the mappe field share
 * indexes, because row i is built from mappe.get(i), so the click handler can look a place up by
 * its position. It reuses the activity_video layout, which must contain titolo_lista and lista.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Mappa;

import java.util.ArrayList;

public class MapViewActivity extends UtilActivity {

	/**
	 * Kept as a field so the click listener reads the same list, in the same order, that the
	 * adapter rows were built from.
	 */
	private ArrayList<Mappa> mappe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		TextView titolo = (TextView) findViewById(R.id.titolo_lista);
		titolo.setText(Globalsvars.getLanguage().getEtichette().getLbl_mappa());

		//Elenco i luoghi del contenuto: titolo e coordinate
		mappe = Globalsvars.getContenutoselezionato().getListamappe();
		ArrayList<String> luoghi = new ArrayList<String>();
		// An empty list gives an empty ListView and no crash.
		for (int i = 0; i < mappe.size(); i++)
			luoghi.add(mappe.get(i).getTitolo() + "\n" + coordinate(mappe.get(i)));

		ListView lista = (ListView) findViewById(R.id.lista);
		lista.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, luoghi));
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//Apro il luogo con l'applicazione di mappe del dispositivo
				Mappa m = mappe.get(position);
				String pos = coordinate(m);
				// For latitude 45.5, longitude 9.2 and title "Piazza Nuova", pos is "45.5,9.2" and
				// the URI is geo:45.5,9.2?q=45.5,9.2(Piazza%20Nuova). Only the title is encoded;
				// the coordinates go in as plain float text.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("geo:" + pos + "?q=" + pos + "(" + Uri.encode(m.getTitolo()) + ")")));
			}
		});
	}

	/**
	 * Joins the two floats with Java's default float-to-text conversion, so 45.5f and 9.2f give
	 * "45.5,9.2". The list labels and the geo URI share this text, so both always show the same
	 * numbers.
	 */
	private static String coordinate(Mappa m) {
		return m.getLatitudine() + "," + m.getLongitudine();
	}
}
