/*
 * Shows the splash layout, fetches a configuration string over HTTP and, if a usable reply
 * arrives, stores a base server URL parsed from it in Globalsvars. It then starts SplashScreen and
 * finishes itself. A "no_connection" reply instead shows a toast and closes without going on. A
 * click re-runs the same lookup and hand-off. computeMD5 turns a string into a lowercase hex MD5
 * digest.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.utility.ConfigParser;
import com.cyrilia.appidays.autosystem.utility.network.MyHttpClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class DemoActivity extends Activity implements View.OnClickListener {

	private EditText username, password;
	private String txt_username, txt_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		getIstance();
	}

	private void getIstance(){
		MyHttpClient richiesta = new MyHttpClient(Appidays.getHttpClient());
		String configuration = null;
		List<NameValuePair> parametri = new ArrayList<NameValuePair>();

		// Any exception from the request is swallowed and leaves configuration null, so parsing is
		// skipped and SplashScreen is still started.
		try {
			configuration = richiesta.connetti("http://names.configserver.example/names.php?id_istanza=10172", parametri);
		} catch (Exception e) {
		}

		// A null or empty reply skips the parse entirely and leaves Globalsvars' base URL
		// unchanged.
		if ((configuration != null)&&(!configuration.equals(""))){
			// "no_connection" is a reply value from the client, not configuration data, so it
			// stops the flow here: finish plus return means SplashScreen is never started.
			if (configuration.equals("no_connection")) {
				//TOAST
				Toast.makeText(getApplicationContext(), "Impossibile collegarsi ad internet.\nVerificare impostazioni di rete", Toast.LENGTH_LONG).show();
				finish();
				return;
			} else {
				ConfigParser cp = new ConfigParser();
				Globalsvars.setSERVER_URL_BASE(cp.getUrl(configuration));
			}
		}

		Intent intent = new Intent(this, SplashScreen.class);
		// Push origin is forwarded only when "inizio" equals "push". Bundle.getLong gives 0 if
		// "time_notifica" is absent.
		if ((getIntent() != null) && (getIntent().getExtras() !=null) && (getIntent().getExtras().get("inizio") != null) && (getIntent().getExtras().get("inizio").equals("push"))){
			intent.putExtra("inizio", "push");
			intent.putExtra("time_notifica", getIntent().getExtras().getLong("time_notifica"));
		}

		startActivity(intent);
		// Finishing means the back key from SplashScreen does not return to this screen.
		finish();
	}

	/**
	 * Digests the string's bytes in the platform default charset and returns 32 hex characters. It
	 * returns "" if MD5 is unavailable.
	 */
	private String computeMD5(String password) {
		String result = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(password.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer MD5Hash = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF turns a signed byte such as -1 into 255, giving "ff" and not
				// "ffffffff". A value like 0x0A gives "a", which the loop pads to "0a".
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				MD5Hash.append(h);
			}
			result = MD5Hash.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		getIstance();
	}
}
