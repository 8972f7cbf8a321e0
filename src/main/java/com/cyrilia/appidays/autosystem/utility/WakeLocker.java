/*
 * Holds at most one partial wake lock in a static field. acquire releases any lock already held
 * before taking a new one, and release frees the lock and clears the field.
 */
package com.cyrilia.appidays.autosystem.utility;

import android.content.Context;
import android.os.PowerManager;

/**
 * Tiene sveglia la CPU (wake lock parziale) tra acquire e release.
 */
public class WakeLocker {
	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		if (wakeLock != null)
			wakeLock.release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeLocker");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null)
			wakeLock.release();
		// Clearing the field makes a second release call do nothing.
		wakeLock = null;
	}
}
