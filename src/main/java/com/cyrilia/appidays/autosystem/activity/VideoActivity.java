/*
 * Lists either the audio tracks or the videos of the selected content, and opens a tapped item in
 * an external app. The int extra "audio" picks the list, the MIME type and the title label. The
 * fields tracce and tipo are set once in onCreate and read later by the click listener, and
 * adapter row i is always tracce.get(i).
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
import com.cyrilia.appidays.autosystem.pojo.Multimedia;

import java.util.ArrayList;

public class VideoActivity extends UtilActivity {

	private ArrayList<Multimedia> tracce;
	private String tipo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		//Con l'extra "audio" a 1 elenco le tracce audio, altrimenti i video
		TextView titolo = (TextView) findViewById(R.id.titolo_lista);
		// Any value other than 1 picks the videos, including a missing extra, which defaults to 0.
		if (getIntent().getIntExtra("audio", 0) == 1) {
			tracce = Globalsvars.getContenutoselezionato().getListaAudio();
			tipo = "audio/*";
			titolo.setText(Globalsvars.getLanguage().getEtichette().getLbl_audio());
		} else {
			tracce = Globalsvars.getContenutoselezionato().getListaVideo();
			tipo = "video/*";
			titolo.setText(Globalsvars.getLanguage().getEtichette().getLbl_video());
		}

		ArrayList<String> titoli = new ArrayList<String>();
		for (int i = 0; i < tracce.size(); i++)
			titoli.add(tracce.get(i).getTitolo());

		ListView lista = (ListView) findViewById(R.id.lista);
		lista.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titoli));
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//Apro la traccia con il lettore del dispositivo
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(tracce.get(position).getUrl()), tipo);
				startActivity(intent);
			}
		});
	}
}
