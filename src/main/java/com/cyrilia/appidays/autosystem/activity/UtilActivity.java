package com.cyrilia.appidays.autosystem.activity;

import android.app.Activity;

// Base comune delle attivita' dell'app
public class UtilActivity extends Activity {

}
