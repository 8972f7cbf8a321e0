/*
 * Handles Google Cloud Messaging callbacks for the app. On registration the id is saved under
 * "uuid" in the private "preferenze" preferences, which other screens read back as the device
 * code, and is then passed to ServerUtilities. Each incoming message is broadcast through
 * CommonUtilities, adds one to a notification counter kept in the same preferences, and ends as a
 * status-bar notification that opens DemoActivity. Unregistration only forwards the id to the
 * server helper.
 */
package com.cyrilia.appidays.autosystem;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.cyrilia.appidays.autosystem.activity.DemoActivity;
import com.cyrilia.appidays.autosystem.utility.CommonUtilities;
import com.cyrilia.appidays.autosystem.utility.ServerUtilities;

public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * Static and reopened on each registration and message, always on the same "preferenze" file
	 * in private mode.
	 */
	private static SharedPreferences pref;
	
	public GCMIntentService() {
		// GCMBaseIntentService uses this string as the sender id.
		super("YOUR_GCM_SENDER_ID");
		

	}

	
	/**
	 * Method called on device registered
	 * */
	@Override
	protected void onRegistered(Context context, String registrationId) {
		
		pref = this.getSharedPreferences("preferenze", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uuid", registrationId);
		Log.d("UUID: ", "valore: " + registrationId);
		// commit() writes synchronously, so "uuid" is stored before the server call below runs,
		// whatever that call does.
		editor.commit();
		
		ServerUtilities.register(context, registrationId);
	}
	
	/**
	 * Method called on device un registred
	 */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		ServerUtilities.unregister(context, registrationId);
	}
	
	
	/**
	 * Method called on Message receive
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getExtras().getString("message");	
		String id_notifica = intent.getExtras().getString("idnotifica");	
		// The message is broadcast before the counter update, so an error while counting does not
		// stop the broadcast.
		CommonUtilities.displayMessage(context, message);
		
	
		try{
		//Gestion dei numeri di notifiche da mostrare all'icona
			//Incremento il numero di notifiche da mostrare
			pref = this.getSharedPreferences("preferenze", MODE_PRIVATE);
			if(pref.getString("notifiche_number", "0")!=null){
				SharedPreferences.Editor edit=pref.edit();
				// The counter is kept as a string, so it is parsed, raised by one and written
				// back: "3" becomes "4". A value that does not parse throws, the catch below
				// swallows it, and the notification is still shown.
				int numero_notifiche=Integer.parseInt(pref.getString("notifiche_number", "0"));
				edit.putString("notifiche_number", String.valueOf(numero_notifiche+1));
				// Only the latest notification id is kept; each message overwrites the previous
				// one.
				edit.putString("idnotifica", id_notifica);
				edit.commit();
			}
			
			}catch(Exception ex){
				ex.getMessage();
			}
		// notifies user
		generateNotification(context, message);
	}
	
	/**
	 * Method called on Received a message deleted on server
	 * */
	@Override
	protected void onDeletedMessages(Context context, int total) {

		Log.i(TAG, "Received error: " + total);

	}
	
	
	
	/**
	 * Method called on Error
	 * */
	  @Override
	    public void onError(Context context, String errorId) {
	        Log.i(TAG, "Received error: " + errorId);
	    }

	    @Override
	    protected boolean onRecoverableError(Context context, String errorId) {
	        return super.onRecoverableError(context, errorId);
	    }
	
	/**
	 * Create a notification to inform the user that server has sent a message.
	 */
	
	
	private static void generateNotification(Context context, String message) {
		int icon =R.drawable.icona_57;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		notification.defaults|=Notification.DEFAULT_VIBRATE;
		
		String title = context.getString(R.string.appName);
		Intent notificationIntent = new Intent(context, DemoActivity.class);
		notificationIntent.putExtra("inizio", "push");
		notificationIntent.putExtra("time_notifica", when);
		// The intent starts an activity from a service context, which requires
		// FLAG_ACTIVITY_NEW_TASK.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent intent =
		PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, message, intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		// Play default notification sound
		 notification.defaults |= Notification.DEFAULT_SOUND;
		  // The fixed id 0 makes every new message replace the notification already on screen
		  // instead of adding another.
		  notificationManager.notify(0, notification);  
		  
	
	}
	@Override
	  public IBinder onBind(Intent intent) {
	    return super.onBind(intent);
	  }

}
