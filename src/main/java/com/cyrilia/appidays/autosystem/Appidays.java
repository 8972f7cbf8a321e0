package com.cyrilia.appidays.autosystem;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Tracker;
import com.cyrilia.appidays.autosystem.pojo.DynamicConfiguration;
import com.cyrilia.appidays.autosystem.pojo.Language;
import com.cyrilia.appidays.autosystem.utility.network.ConnectionDetector;
import com.cyrilia.appidays.autosystem.utility.network.NetworkUtility;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * Application subclass that holds process-wide state in static fields: the context, the shared
 * HTTP client, the Google Analytics objects, the config and the login flag. These statics are null
 * until onCreate has run.
 */
public class Appidays extends Application {
	// Google Analytics configuration values.
	// Placeholder property ID.
	private static final String GA_PROPERTY_ID = "UA-XXXXXXXX-X";
	// Dispatch period in seconds.
	private static final int GA_DISPATCH_PERIOD = 30;
	// Prevent hits from being sent to reports, i.e. during testing.
	private static final boolean GA_IS_DRY_RUN = false;

	// GA Logger verbosity.
	private static final Logger.LogLevel GA_LOG_VERBOSITY = Logger.LogLevel.INFO;

	// Key used to store a user's tracking preferences in SharedPreferences.
	private static final String TRACKING_PREF_KEY = "trackingPreference";
	private static DynamicConfiguration dc;
	private String username;
	private String psw;
	private static boolean isAutenticato;
	private static HttpClient client;
	private ConnectionDetector cd;
	private static Context context;
	private Language language;
	private boolean isInternetPresent;
	private static GoogleAnalytics mGa;
	private static Tracker mTracker;
	// SharedPreferences holds its listeners weakly: this reference keeps the tracking one alive.
	private SharedPreferences.OnSharedPreferenceChangeListener trackingListener;

	public void onCreate() {
		super.onCreate();
		// The context must be stored before initializeGa, which passes Appidays.context to the
		// network check.
		Appidays.context = getApplicationContext();
		initializeGa();
		// Created after Google Analytics, so getHttpClient returns null if called before onCreate
		// finishes.
		client = getThreadSafeClient();
	}

	public static Context getAppContext() {
		return Appidays.context;
	}

	public static HttpClient getHttpClient() {
		return client;
	}

	/**
	 * Initialize the shared tracker instance with a GA dispatch period, dry
	 * run mode and logger level.
	 */
	private void initializeGa() {
		// Initialize the GoogleAnalytics instance.
		mGa = GoogleAnalytics.getInstance(this);

		// Initialize the shared tracker instance.
		mTracker = mGa.getTracker(GA_PROPERTY_ID);
		// Dispatch period, dry run and log level are applied only if a network is connected at
		// startup; otherwise the library defaults stay in place. Exceptions are swallowed so
		// startup always continues.
		if (NetworkUtility.isNetworkConnected(Appidays.context)) {
			try {
				// Set the dispatch period (in seconds).
				GAServiceManager.getInstance().setLocalDispatchPeriod(
						GA_DISPATCH_PERIOD);

				// Enable/disable dry run mode (prevent sending hits to
				// reports).
				mGa.setDryRun(GA_IS_DRY_RUN);

				try {
					if (mGa.getLogger() != null)
						mGa.getLogger().setLogLevel(GA_LOG_VERBOSITY);
				} catch (Exception exc) // altre eccezioni non previste ...
				{

				}
			} catch (Exception ex) {

			}
		}

		// Apply the user's stored tracking preference, online or not, and update
		// the app's opt out status whenever it changes.
		SharedPreferences userPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// An unset preference reads as false, so tracking stays on until the user opts out.
		mGa.setAppOptOut(userPrefs.getBoolean(TRACKING_PREF_KEY, false));
		userPrefs
				.registerOnSharedPreferenceChangeListener(trackingListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

							@Override
							public void onSharedPreferenceChanged(
									SharedPreferences sharedPreferences,
									String key) {
								Boolean optOut;
								// Only changes to the tracking key update the opt-out status;
								// other keys are ignored.
								if (key.equals(TRACKING_PREF_KEY)) {
									optOut = sharedPreferences.getBoolean(key,
											false);
									GoogleAnalytics.getInstance(
											getApplicationContext())
											.setAppOptOut(optOut);
								}
							}
						});
	}

	public static Tracker getGaTracker() {
		return mTracker;
	}

	/**
	 * Gets the GoogleAnalytics singleton. Note that this may be used for global
	 * operations that do not pertain to a specific tracker,
	 */
	public static GoogleAnalytics getGaInstance() {
		return mGa;
	}

	public Language getLanguage() {
		return this.language;
	}

	public void setLanguage(Language language) {

		this.language = language;
	}

	public static DynamicConfiguration getDc() {
		return dc;
	}

	/**
	 * This is an instance setter but it writes the static field, so the value is shared and can be
	 * read through the static getDc.
	 */
	public void setDc(DynamicConfiguration dc) {
		this.dc = dc;
	}

	public String getUsername() {
		return username;
	}

	public static void setAutenticato(boolean autenticato) {
		Appidays.isAutenticato = autenticato;
	}

	public static boolean getAutenticato() {
		return Appidays.isAutenticato;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPsw() {
		return psw;
	}

	public void setPsw(String pswd) {
		this.psw = pswd;
	}

	/**
	 * The first client only supplies its default params and scheme registry. The returned client
	 * wraps them in a ThreadSafeClientConnManager, so the one shared client can serve several
	 * background tasks at once.
	 */
	public static DefaultHttpClient getThreadSafeClient() {

		DefaultHttpClient client = new DefaultHttpClient();
		ClientConnectionManager mgr = client.getConnectionManager();
		HttpParams params = client.getParams();
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
				mgr.getSchemeRegistry()), params);
		return client;

	}

}
