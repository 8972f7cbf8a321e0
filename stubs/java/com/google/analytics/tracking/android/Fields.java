// Stand-in for Google Analytics v3 (an analytics service that can't be had here): hit parameter names.
package com.google.analytics.tracking.android;

public class Fields {
	public static final String SCREEN_NAME = "&cd";
}
