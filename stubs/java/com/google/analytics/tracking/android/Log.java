// Stand-in for Google Analytics v3 (an analytics service that can't be had here): its log helper, writing to the
// Android log.
package com.google.analytics.tracking.android;

public class Log {
	private static final String TAG = "GAV3";

	public static void e(String msg) {
		android.util.Log.e(TAG, msg);
	}
}
