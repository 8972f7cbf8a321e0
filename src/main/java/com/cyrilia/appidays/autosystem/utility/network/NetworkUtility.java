/*
 * Reports whether the device's active network exists and is connected, by asking the platform
 * connectivity service.
 */
package com.cyrilia.appidays.autosystem.utility.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtility {

	/**
	 * Vero se la rete attiva e' connessa.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo rete = cm.getActiveNetworkInfo();
		// When there is no active network, getActiveNetworkInfo gives null, and that counts as not
		// connected.
		return rete != null && rete.isConnected();
	}
}
