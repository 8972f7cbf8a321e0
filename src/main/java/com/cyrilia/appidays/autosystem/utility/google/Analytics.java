/*
 * Analytics hooks for start, stop and raiseEvent. Every body is empty, so each call returns at
 * once with no effect.
 */
package com.cyrilia.appidays.autosystem.utility.google;

import android.app.Activity;
import android.content.Context;

public class Analytics {

    public static void stop(Activity act ) { }

    public static void start(Activity act ) {  }

    public static void raiseEvent( Context c, String action, String description, String typeAction, String makeToast )
    {
    	
    }
}
