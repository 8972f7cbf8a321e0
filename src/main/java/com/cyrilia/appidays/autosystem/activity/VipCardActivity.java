/*
 * Shows a loyalty-card screen that starts as a login form and switches to a card with the user's
 * name, surname and points once the server accepts the login. User data and the "autenticato" flag
 * are kept in the private preferences file "preferenze", and the same pref object is passed to
 * every RichiesteServer call. onClick saves the form to it before starting request type 1, and
 * onPostExecute then reads the flag back. Colours and logo come from the global Interfaccia, with
 * colours as "r,g,b" strings. If the flag is already "1" when the screen is created, the form is
 * skipped.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Etichette;
import com.cyrilia.appidays.autosystem.pojo.Interfaccia;
import com.cyrilia.appidays.autosystem.utility.CommonUtilities;
import com.cyrilia.appidays.autosystem.utility.network.RichiesteServer;

public class VipCardActivity extends UtilActivity implements View.OnClickListener {

	private SharedPreferences pref;
	private Etichette et;
	private EditText nome, cognome, email, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vipcard);

		pref = getSharedPreferences("preferenze", MODE_PRIVATE);
		et = Globalsvars.getLanguage().getEtichette();

		//Colori e logo della tessera presi dall'interfaccia
		Interfaccia intf = Globalsvars.getinterfaccia();
		// colore throws if any of these strings lacks three comma-separated integers, so bad
		// interface data crashes onCreate.
		int coloretesto = colore(intf.getVipcardtextcolor());
		findViewById(R.id.sfondo_vipcard).setBackgroundColor(colore(intf.getVipcardbgcolor()));
		TextView barra = (TextView) findViewById(R.id.barra_vipcard);
		barra.setBackgroundColor(colore(intf.getVipcardbarcolor()));
		barra.setTextColor(coloretesto);
		barra.setText(et.getLbl_vipcard());
		((ImageView) findViewById(R.id.logo_vipcard)).setImageBitmap(
				CommonUtilities.loadBitmapFromUrl(intf.getVipcardlogo()));
		((TextView) findViewById(R.id.txt_utente)).setTextColor(coloretesto);
		((TextView) findViewById(R.id.txt_lbl_punti)).setTextColor(coloretesto);
		((TextView) findViewById(R.id.txt_punti)).setTextColor(coloretesto);

		//Form di accesso
		nome = (EditText) findViewById(R.id.edt_nome);
		cognome = (EditText) findViewById(R.id.edt_cognome);
		email = (EditText) findViewById(R.id.edt_email);
		password = (EditText) findViewById(R.id.edt_password);
		nome.setHint(et.getLbl_tuo_nome());
		cognome.setHint(et.getLbl_tuo_cognome());
		email.setHint(et.getLbl_tua_mail());
		password.setHint(et.getLbl_password());
		Button login = (Button) findViewById(R.id.btn_login);
		login.setText(et.getLbl_login());
		login.setOnClickListener(this);

		// The flag is stored as text, so only exactly "1" counts. A missing key reads as "0" and
		// keeps the form visible.
		if (pref.getString("autenticato", "0").equals("1"))
			mostraTessera();
	}

	@Override
	public void onClick(View v) {
		// Only email and password are required; name and surname may be saved empty.
		if (email.getText().toString().equals("") || password.getText().toString().equals("")) {
			Toast.makeText(this, et.getLbl_campi_obbligatori(), Toast.LENGTH_LONG).show();
			return;
		}

		//Salvo i dati dell'utente: le altre attivita' li leggono da qui
		pref.edit().putString("nome", nome.getText().toString())
				.putString("cognome", cognome.getText().toString())
				.putString("email", email.getText().toString())
				.putString("password", password.getText().toString()).commit();

		//RichiesteServer scrive "autenticato" nelle preferenze
		new RichiesteServer(pref, 1) {
			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				// Success is decided by the flag in the preferences; the response string s is not
				// inspected here.
				if (pref.getString("autenticato", "0").equals("1")) {
					// Sets the app-wide logged-in flag as well as switching to the card.
					Appidays.setAutenticato(true);
					mostraTessera();
				} else {
					Toast.makeText(VipCardActivity.this, et.getLbl_utente_inesistente(), Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}

	//Mostra la tessera con nome, cognome e punti dell'utente
	private void mostraTessera() {
		findViewById(R.id.form_login).setVisibility(View.GONE);
		findViewById(R.id.tessera).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.txt_utente)).setText(
				pref.getString("nome", "") + " " + pref.getString("cognome", ""));
		((TextView) findViewById(R.id.txt_lbl_punti)).setText(et.getLbl_punti_fedelta());
		// The points TextView is handed to request type 3; this method sets no points text of its
		// own.
		new RichiesteServer(pref, 3, findViewById(R.id.txt_punti)).execute();
	}

	// BACK BUTTON
	@Override
	public void onBackPressed() {
		//Solo la SplashScreen apre la tessera in un nuovo task: uscendo si prosegue verso la home
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
			// This runs only for the new-task launch: SplashScreen restarts with "inizio" = "1"
			// before this activity finishes. Otherwise finish() alone returns to the previous
			// screen.
			Intent intent = new Intent(this, SplashScreen.class);
			intent.putExtra("inizio", "1");
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Parses "r,g,b" into an opaque colour: "255,128,0" splits into three parts and gives
	 * Color.argb(255, 255, 128, 0). Fewer than three parts throws ArrayIndexOutOfBoundsException,
	 * non-numeric parts throw NumberFormatException, and any parts after the third are ignored.
	 */
	private static int colore(String rgb) {
		String[] c = rgb.split("[,]");
		return Color.argb(255, Integer.parseInt(c[0]), Integer.parseInt(c[1]), Integer.parseInt(c[2]));
	}
}
