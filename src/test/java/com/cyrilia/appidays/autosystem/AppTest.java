package com.cyrilia.appidays.autosystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;

import com.cyrilia.appidays.autosystem.activity.DemoActivity;
import com.cyrilia.appidays.autosystem.activity.LanguageActivity;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import backend.Backend;

/** Runs the app in Robolectric against the replacement backend, one activity after another as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void preparaStato() {
		// Started here, not once per class, so a test that stopped it gets it back.
		Backend.start();
		// Static fields keep their values from one test to the next in the same sandbox, so every
		// global the app reads is cleared here.
		Backend.reset();
		// AsyncTasks run where they are started; their results still go through the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Globalsvars.setSERVER_URL_BASE(null);
		Globalsvars.setHEILACALLBACK_FINAL(null);
		Globalsvars.setInterfaccia(null);
		Globalsvars.setLanguage(null);
		Globalsvars.setContenutoselezionato(null);
		Appidays.setAutenticato(false);
	}

	public static SharedPreferences pref() {
		// Mode 0 is MODE_PRIVATE, the same file the app reads.
		return RuntimeEnvironment.getApplication().getSharedPreferences("preferenze", 0);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Creates, starts and resumes the activity, then runs what it posted. */
	public static <T extends Activity> T avvia(Class<T> cls, Intent intent) {
		// setup() creates, starts and resumes the activity and makes it visible. idle() then runs
		// what it posted, such as AsyncTask results.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	/** The next activity the app started (from any context), or null. */
	public static Intent prossimoIntent() {
		// Each call removes the intent it returns, so a second call gives the activity started
		// after it.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Creates the next activity the app started, as Android would; null when none was started. */
	public static Activity segui() {
		Intent intent = prossimoIntent();
		// An intent for another app (store, browser, chooser) is not followed.
		if (intent == null || intent.getComponent() == null)
			return null;
		// The same intent is handed over, so the new screen sees the extras the app put in it.
		return avvia(classe(intent), intent);
	}

	@SuppressWarnings("unchecked")
	public static Class<? extends Activity> classe(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the result of a finished child back to the activity that started it for a result. */
	public static void restituisci(Activity figlio, Activity genitore) {
		ShadowActivity child = shadowOf(figlio);
		// Delivers the child's result through onActivityResult, with the request code recorded
		// when the parent started the child.
		shadowOf(genitore).receiveResult(figlio.getIntent(), child.getResultCode(), child.getResultIntent());
		idle();
	}

	/**
	 * Follows the app from the given screen as a user would, picking the language at spinner position
	 * {@code lingua} when asked, until a screen starts no other; returns that screen.
	 */
	public static Activity seguiApp(Activity schermo, int lingua, Consumer<Activity> visto) {
		Activity precedente = null;
		while (true) {
			if (visto != null)
				visto.accept(schermo);
			// The language screen must not be the first one followed, because its result goes back
			// to the screen that opened it.
			if (schermo instanceof LanguageActivity) {
				((Spinner) schermo.findViewById(R.id.language)).setSelection(lingua);
				idle();
				restituisci(schermo, precedente);
			}
			Activity prossimo = segui();
			// The walk ends at the first screen that starts nothing, or only an intent for another
			// app.
			if (prossimo == null)
				return schermo;
			precedente = schermo;
			schermo = prossimo;
		}
	}

	/** Starts the app from its launcher and follows it to the home screen. */
	public static Activity avviaApp(int lingua) {
		return seguiApp(avvia(DemoActivity.class, null), lingua, null);
	}

	/**
	 * Runs the action with the background work on threads of its own, as on a device, and checks
	 * that no page was fetched on the UI thread meanwhile.
	 */
	public static <T> T inBackground(Supplier<T> azione) {
		// Records every http URI opened from the test thread while the action runs.
		List<URI> sullInterfaccia = new ArrayList<URI>();
		Thread principale = Thread.currentThread();
		ProxySelector predefinito = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			// Every connection asks the default selector first, which makes it a hook on the
			// thread that connects.
			@Override
			public List<Proxy> select(URI uri) {
				// HttpURLConnection asks for http URIs, the sockets of HttpClient for socket ones
				if (Thread.currentThread() == principale && uri.getScheme().equals("http"))
					sullInterfaccia.add(uri);
				// Always a direct connection, so routing does not change.
				return List.of(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress indirizzo, IOException e) {
			}
		});
		// Each task gets its own thread, but join makes it finish before execute returns, so the
		// order of events stays fixed.
		ShadowPausedAsyncTask.overrideExecutor(lavoro -> {
			Thread t = new Thread(lavoro);
			t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});
		try {
			return azione.get();
		} finally {
			// The defaults are put back before the check, so a failing check leaves no selector or
			// executor behind.
			ProxySelector.setDefault(predefinito);
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			// Comparing with an empty list shows the offending URIs in the failure.
			assertEquals(new ArrayList<URI>(), sullInterfaccia);
		}
	}
}
