package com.cyrilia.appidays.autosystem;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
