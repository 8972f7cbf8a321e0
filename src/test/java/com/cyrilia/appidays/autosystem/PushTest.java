/*
 * Drives push messaging end to end in Robolectric. The app start leaves a started GCMIntentService
 * intent for registration, a broadcast message leaves another, and the resulting notification's
 * intent reopens the app on the notifications screen. Robolectric only records started services,
 * so eseguiServizio must follow each of those steps, in order, to create the service and run its
 * handler. Results are read from shared preferences, the backend's registrations and the
 * notification manager.
 */
package com.cyrilia.appidays.autosystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.activity.DemoActivity;
import com.cyrilia.appidays.autosystem.activity.NotificheActivity;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import backend.Backend;

/** Push registration at start, a message, its notification opening the notifications. */
public class PushTest extends AppTest {

	@Test
	public void registrazioneMessaggioENotificaCheApreLeNotifiche() {
		pref().edit().putInt("id_lingua", 1).commit();
		avviaApp(1);
		eseguiServizio();
		String uuid = pref().getString("uuid", null);
		assertNotNull(uuid);
		// The stored uuid must be the only id the backend received, so registration happened once
		// and with that id.
		assertEquals(Collections.singletonList(uuid), Backend.registrations());

		Intent messaggio = new Intent("com.google.android.c2dm.intent.RECEIVE");
		messaggio.putExtra("message", "Cambio gomme a 30 euro fino a fine mese.");
		messaggio.putExtra("idnotifica", "2");
		RuntimeEnvironment.getApplication().sendBroadcast(messaggio);
		idle();
		eseguiServizio();
		// One unread message is counted, and its id is kept from the idnotifica extra.
		assertEquals("1", pref().getString("notifiche_number", null));
		assertEquals("2", pref().getString("idnotifica", null));

		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notifica = shadowOf(nm).getAllNotifications().get(0);
		Intent apertura = shadowOf(notifica.contentIntent).getSavedIntent();
		assertEquals(DemoActivity.class, classe(apertura));

		Activity schermo = seguiApp(avvia(DemoActivity.class, apertura), 1, null);
		assertTrue(schermo instanceof NotificheActivity);
		Dialog dettaglio = ShadowDialog.getLatestDialog();
		assertEquals("Promozione gomme", ((TextView) dettaglio.findViewById(R.id.titolo_notifica)).getText().toString());
		// Showing the notification detail resets the unread count to "0".
		assertEquals("0", pref().getString("notifiche_number", null));
	}

	/** Runs the next service intent the app started in GCMIntentService, as its worker thread would. */
	private static void eseguiServizio() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), intent.getComponent().getClassName());
		GCMIntentService servizio = Robolectric.buildService(GCMIntentService.class, intent).create().get();
		// onHandleIntent is looked up on GCMBaseIntentService through reflection and runs
		// synchronously on the test thread.
		ReflectionHelpers.callInstanceMethod(GCMBaseIntentService.class, servizio, "onHandleIntent",
				ClassParameter.from(Intent.class, intent));
	}
}
