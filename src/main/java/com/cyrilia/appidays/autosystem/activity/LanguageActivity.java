/*
 * Shows a spinner of language names from the "options" extra, with a "Select language" placeholder
 * at index 0. It records an analytics screen label naming the user from shared preferences. It
 * returns the chosen position with RESULT_OK. When "inizio" is "1", the first selection event is
 * swallowed. The background is loaded from splash.jpg in an app-named folder on external storage.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.R;

import java.util.ArrayList;

public class LanguageActivity extends UtilActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private int selectedLanguage = 0;
	private ArrayList<String> list;
	private String inizio;
	private SharedPreferences pref;
	private String nome;
	private String cognome;
	private String utente;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_language);

		Spinner spinner = (Spinner) findViewById(R.id.language);

		Bundle bundle = getIntent().getExtras();
		// Requires non-null extras with an "options" list; the placeholder is inserted into that
		// same list instance.
		list = bundle.getStringArrayList("options");
		list.add(0,"Select language");
		inizio = bundle.getString("inizio");

		//istanzio shared preference
		pref = getSharedPreferences("preferenze", MODE_PRIVATE);
		//prelevo dati da shared preferncce
		nome = pref.getString("nome", "");
		cognome = pref.getString("cognome", "");

		utente = "Anonimo";
		// The full name is used only when both parts are non-empty; otherwise the label says
		// "Anonimo".
		if (!nome.equals("") && (!cognome.equals(""))){
			utente = nome + " " + cognome;
		}

		Appidays.getGaTracker().set("&cd", null);
		Appidays.getGaTracker().set("&cd", "L'utente " + utente + " \u00e8 entrato in MODIFICA LINGUA");

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
		spinner.setOnItemSelectedListener(this);

		LinearLayout splashView = (LinearLayout)findViewById(R.id.container);
		// createFromPath returns null when the file is missing, which leaves the container with no
		// background.
		splashView.setBackgroundDrawable(Drawable.createFromPath(Environment.getExternalStorageDirectory().toString()+"/"+getString(R.string.appName)+"/splash.jpg"));

	}

	@Override
	public void onBackPressed() {
	}


	@Override
	public void onClick(View v) {
	}

    /**
     * If inizio is not "1", the initial automatic selection of position 0 already finishes the
     * screen. With "1", that first event only flips the flag to "0", and the user's next choice
     * returns.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    	// the first selection is fired automatically when the spinner is set up
    	if (!inizio.equals("1")){
    		Bundle conData = new Bundle();
    		conData.putString("result", "ok");
    		// The position counts the placeholder. For options ["English","Italiano"], picking
    		// "Italiano" returns 2.
    		conData.putInt("selected", position);

    		Intent intent = new Intent();
    		intent.putExtras(conData);
    		setResult(RESULT_OK, intent);

    		finish();
    	}else
    		inizio = "0";
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
