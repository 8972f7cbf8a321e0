// Stand-in for Google Analytics v3 (an analytics service that can't be had here): a tracker that keeps the values
// set on it and the last hit sent, sending nothing anywhere.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final Map<String, String> values = new HashMap<String, String>();
	private Map<String, String> lastHit;

	public synchronized void set(String key, String value) {
		if (value == null)
			values.remove(key);
		else
			values.put(key, value);
	}

	public synchronized void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(values);
		hit.putAll(params);
		// The hit is only kept here, unlike Google Analytics, which sends it.
		lastHit = hit;
	}
}
