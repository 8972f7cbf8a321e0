// Stand-in for the GCM client library (a push service that can't be had here): the receiver that passes GCM
// intents on to the app's GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Unlike GCM, this starts the service without holding a wake lock.
		Intent service = new Intent(intent);
		service.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(service);
	}
}
