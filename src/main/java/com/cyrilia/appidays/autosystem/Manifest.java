package com.cyrilia.appidays.autosystem;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Generated permission name, built from the package name.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.cyrilia.appidays.autosystem.permission.C2D_MESSAGE";
    }
}
