/*
 * Runs the app's startup sequence. onCreate asks the server for version and configuration data,
 * may send a device token request, and then starts an AsyncTask. That task fetches the interface
 * description, caches colors and a splash image, and picks the next screen. The inizio field
 * carries the route between onCreate, onActivityResult and onPostExecute: "update" comes from the
 * version check, "push" from the launch extras and "1" from returned results. A broadcast receiver
 * registered in onCreate shows messages as toasts until onDestroy unregisters it.
 */
package com.cyrilia.appidays.autosystem.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.cyrilia.appidays.autosystem.Appidays;
import com.cyrilia.appidays.autosystem.Globalsvars;
import com.cyrilia.appidays.autosystem.R;
import com.cyrilia.appidays.autosystem.pojo.Cliente;
import com.cyrilia.appidays.autosystem.pojo.DynamicConfiguration;
import com.cyrilia.appidays.autosystem.pojo.Interfaccia;
import com.cyrilia.appidays.autosystem.pojo.Language;
import com.cyrilia.appidays.autosystem.utility.CommonUtilities;
import com.cyrilia.appidays.autosystem.utility.ConfigParser;
import com.cyrilia.appidays.autosystem.utility.ServerUtilities;
import com.cyrilia.appidays.autosystem.utility.WakeLocker;
import com.cyrilia.appidays.autosystem.utility.network.ConnectionDetector;
import com.cyrilia.appidays.autosystem.utility.network.MyHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SplashScreen extends UtilActivity {
	private ConfigParser cp;
	private Cliente cliente;
	// Connection detector
	ConnectionDetector cd;
	ProgressDialog progressBar;
	private String inizio;
	private DynamicConfiguration dc;
	ArrayList<Language> listLanguage;
	Dialog attendere;
	private int selected;
	public ArrayList<String> etichetta;

	private CommonUtilities cu;
	private SharedPreferences pref;
	private Context context;
	public static String regId;
	AsyncTask<Void, Void, Void> mRegisterTask;

	String autenticazione, splash;

	/**
	 * Shows each broadcast's "message" extra as a long toast and holds a wake lock around it. It
	 * expects the intent to carry extras.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString("message");

			WakeLocker.acquire(getApplicationContext());
			Toast.makeText(getApplicationContext(), "New Message: " + newMessage,
					Toast.LENGTH_LONG).show();
			WakeLocker.release();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_splash);
			// The receiver is registered before anything else, and onDestroy unregisters it.
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					CommonUtilities.DISPLAY_MESSAGE_ACTION));
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

			// This preferences file holds uuid, color, colorText, id_lingua, autenticato, password
			// and email for the steps below.
			pref = getSharedPreferences("preferenze", Context.MODE_PRIVATE);

			context = this;
			// A true result keeps any launch "inizio" extra and runs the token check. A false
			// result overwrites inizio with "update", so onPostExecute opens the store listing.
			if (verifyVersion()) {
				if (getIntent().getExtras() != null) {
					inizio = getIntent().getExtras().getString("inizio");

				}
				verifyNotification();
			} else {
				inizio = "update";
			}
			// verifyVersion calls finish() when there is no connection, and then the task is not
			// started. An exception thrown out of verifyVersion lands in the catch below and also
			// skips it.
			if (!isFinishing())
				loginRequest();

		} catch (Exception ex) {
		}

	}

	/**
	 * A new task instance is created on each call, because an AsyncTask can be executed only once.
	 * Both onCreate and onActivityResult call this.
	 */
	private void loginRequest() {
		SplashInizialeAsyncTask splash;
		splash = new SplashInizialeAsyncTask();
		splash.execute();

	}

	// Returns false when the server forces an update
	private boolean verifyVersion() {
		MyHttpClient richiesta = new MyHttpClient(Appidays.getHttpClient());
		boolean result = true;
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			cu = new CommonUtilities();
			// The version check URL is the verification URL with the installed versionName
			// appended.
			String w = cu.URL_VERIFICA_VERSIONE + pi.versionName;
			String configuration = richiesta.connetti(w,
					new ArrayList<NameValuePair>());
			// When connetti returns "no_connection", the splash image cached on external storage
			// is shown and the activity finishes.
			if (!configuration.equals("no_connection") ) {
				cp = new ConfigParser();
				dc = new DynamicConfiguration();
				cp.getConfiguration(dc, configuration);
				((Appidays) getApplication()).setDc(dc);
				Globalsvars.setHEILACALLBACK_FINAL(dc.getUPDATE_CALLBACK());
				// Only the exact value "1" forces an update. Even then, the configuration below is
				// still refreshed.
				if (dc.getFORCE_UPDATE() != null
						&& dc.getFORCE_UPDATE().equals("1")) {
					result = false;
				}
				// The second URL joins the server base, "/", the callback from the first response,
				// the configuration suffix and versionName.
				w = Globalsvars.getSERVER_URL_BASE() + "/"
						+ dc.getUPDATE_CALLBACK() + cu.URL_VERIFICA_CONFIGURATION
						+ pi.versionName;
				configuration = richiesta.connetti(w,
						new ArrayList<NameValuePair>());
				DynamicConfiguration dc_new = cp
						.getConfigurationParameters(configuration);
				// If parsing gives null, the first response's configuration stays stored in the
				// application.
				if (dc_new != null) {

					((Appidays) getApplication()).setDc(dc_new);
				}
			} else {
				ImageView splash = (ImageView) findViewById(R.id.splash);
				splash.setBackgroundDrawable(Drawable.createFromPath(Environment.getExternalStorageDirectory().toString()+"/"+getString(R.string.appName)+"/splash.jpg"));
				Toast.makeText(getApplicationContext(), "Nessuna connessione presente! L'app verr\u00c3\u00a0 chiusa.", Toast.LENGTH_LONG).show();
				finish();
				
			}
			
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	private void verifyNotification() {
		try {
			String enabledListeners = Settings.Secure.getString(
					getContentResolver(), "enabled_notification_listeners");
			Resources res = getResources();
			final String appidaysListenerFlatName = res
					.getString(R.string.appName);
			// The notification listener setting is searched for the app name string. The token
			// request is sent only when that name is not in the list; with no listener enabled the
			// setting is null.
			boolean listenerEnabled = enabledListeners != null && enabledListeners.contains(appidaysListenerFlatName);
			if (!listenerEnabled) {
				try {
					MyHttpClient richiesta = new MyHttpClient(
							Appidays.getHttpClient());


					// "nessuno" is sent as devToken when no uuid is stored. The server response is
					// ignored.
					String codice_device = pref.getString("uuid", "nessuno");

					List<NameValuePair> parametri = new ArrayList<NameValuePair>();
					parametri.add(new BasicNameValuePair("task", "GET_TOKEN"));
					parametri.add(new BasicNameValuePair("devToken", codice_device));

					richiesta.connetti(cu.SERVER_URL_BASE, parametri);

				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Each run shows a non-cancelable wait dialog, then fetches the interface and splash in the
	 * background, then routes to the next screen.
	 */
	public class SplashInizialeAsyncTask extends AsyncTask<Void, Void, Void> {
		boolean primo = true;
		private Interfaccia intf;

		@Override
		protected void onPreExecute() {
			try {
				Log.d("STATO: ", "dentro il pre-execute");
				// Dialog
				attendere = new Dialog(context,
						android.R.style.Theme_Dialog);
				attendere.requestWindowFeature(Window.FEATURE_NO_TITLE);
				attendere.setContentView(R.layout.attendere);

				// Before onPostExecute has set a language on the first pass, the fixed Italian
				// loading text is used.
				if (Globalsvars.getLanguage() != null) {
					((TextView) attendere.findViewById(R.id.titolo_marker))
							.setText(Globalsvars.getLanguage().getEtichette()
									.getLbl_loading());
				} else {
					((TextView) attendere.findViewById(R.id.titolo_marker))
							.setText("Caricamento in corso");
				}

				attendere.setCancelable(false);
				attendere.show();

			} catch (Exception ex) {
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			ConfigParser conf = new ConfigParser();
			intf = conf.ritornaInterfacciaApp();
			// This is stored globally even when null.
			Globalsvars.setInterfaccia(intf);

			if (intf != null) {

				splash = intf.getSplash();
				SharedPreferences.Editor editor = pref.edit();

				// The bar and text colors are saved for other screens to read from preferences.
				editor.putString("color", intf.getVipcardbarcolor());
				editor.putString("colorText", intf.getTextcolor());

				editor.commit();
			}

			// The outer String field may keep a value from an earlier pass, so the splash is only
			// downloaded when this pass read an interface.
			if (intf != null && splash != null) {
				Bitmap btmp = CommonUtilities.loadBitmap(intf.getSplash());

				String root = Environment.getExternalStorageDirectory().getAbsolutePath();
				File myDir = new File(root + "/"+getString(R.string.appName));
				myDir.mkdirs();
				String fname = "splash.jpg";
				// The earlier splash.jpg is deleted and rewritten as JPEG at quality 90, in a
				// directory named after appName.
				File file = new File(myDir, fname);
				if (file.exists())
					file.delete();
				try (FileOutputStream out = new FileOutputStream(file)) {
					btmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.flush();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			// The saved file is loaded even if nothing was downloaded on this pass, so an earlier
			// cached image still appears.
			ImageView splash = (ImageView) findViewById(R.id.splash);
			splash.setBackgroundDrawable(Drawable.createFromPath(Environment.getExternalStorageDirectory().toString()+"/"+getString(R.string.appName)+"/splash.jpg"));

			Globalsvars.setLanguage(ServerUtilities.getLabel(pref));

			// An id_lingua of 0, the default, means no language has been chosen yet. The picker's
			// result comes back to onActivityResult with request code 1.
			if (pref.getInt("id_lingua", 0) == 0) {
				listLanguage = ServerUtilities.getLanguages();
				ServerUtilities.showLanguageScreen(listLanguage, context, 1);

			} else if (inizio != null && inizio.equals("push")) {
				Intent intent = new Intent(getApplicationContext(),
						NotificheActivity.class);
				intent.putExtra("time_notifica", getIntent().getExtras()
						.getLong("time_notifica"));
				// Request code 2, and time_notifica is passed on from the launch extras.
				startActivityForResult(intent, 2);

			} else if (inizio != null && inizio.equals("update")) {
				Toast.makeText(getApplicationContext(), Appidays.getDc().getUPDATE_MESSAGE(),Toast.LENGTH_LONG).show();
				try {
					// The market URI is tried first. If no activity handles it, the web store URL
					// is used.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ getPackageName())));
				}
				finish();
			} else {
				
				dc = Appidays.getDc();
				if (inizio == null)
					inizio = "";

				// The VIP card screen opens only when the configuration requires it, inizio is not
				// "1", and autenticato, password and email are all unset or "0".
				if (dc.getRICHIESTA_TESSERA_VIP() != null
						&& dc.getRICHIESTA_TESSERA_VIP().equals("1")
						&& (pref.getString("autenticato", "0") == null || pref
								.getString("autenticato", "0").equals("0"))
						&& !inizio.equals("1")
						&& (pref.getString("password", "0") == null || pref
								.getString("password", "0").equals("0"))
						&& (pref.getString("email", "0") == null || pref
								.getString("email", "0").equals("0"))) {

					Intent i = new Intent(SplashScreen.this,
							VipCardActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					finish();
				} else {

					// With a null interface, no screen is started and the activity stays on the
					// splash.
					if (intf != null) {
						Intent i;
						// A null or "1" display type opens MyMainActivity. Any other value, for
						// example "2", opens HomeActivity.
						if ((intf.getTipo_visualizzazione() != null && intf
								.getTipo_visualizzazione().equals("1"))
								|| intf.getTipo_visualizzazione() == null)
							i = new Intent(SplashScreen.this,
									MyMainActivity.class);
						else
							i = new Intent(SplashScreen.this,
									HomeActivity.class);

						// "si" tells the next screen that an interface splash URL was read.
						if (splash != null)
							i.putExtra("inizio", "si");
						else
							i.putExtra("inizio", "no");

						startActivity(i);
						finish();
					}
				}
			}
			// The wait dialog is dismissed after every branch.
			if (attendere != null)
				attendere.dismiss();

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every branch below falls through to loginRequest, so the task runs again.
		if (requestCode == RESULT_OK) {
			finish();
		} else if (requestCode == 1) {
			// If this check fails, id_lingua stays 0 and the rerun shows the picker again.
			if (resultCode == RESULT_OK
					&& data.getStringExtra("result").equals("ok")) {

				// "selected" counts the picker's "Select language" entry at position 0.
				Language language_selected = listLanguage.get(data.getIntExtra(
						"selected", 0) - 1);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("id_lingua", language_selected.getId_lingua());
				editor.commit();
			}
		} else {
			// Returns from other screens, such as NotificheActivity with code 2, set "1", which
			// skips the VIP card check on the rerun.
			inizio = "1";
		}
		loginRequest();
	}

	@Override
	protected void onDestroy() {
		// cancel AsyncTask
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}

		// Unregister Broadcast Receiver
		try {
			// Exceptions are swallowed, for example when onCreate failed before the receiver was
			// registered.
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
		}

		super.onDestroy();
	}
}
