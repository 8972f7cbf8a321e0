/*
 * Shows the area_utente layout and has no other behaviour.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cyrilia.appidays.autosystem.R;

public class AreaUtentiActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_utente);
	}
}
