package com.cyrilia.customView;

import android.app.Activity;

import com.cyrilia.appidays.autosystem.pojo.Nodo;

import java.util.ArrayList;

/**
 * Le righe di Listviewadapter con il solo titolo.
 */
public class Simplelistviewadapter extends Listviewadapter {

	/**
	 * The flag passed up is always false, so no row of this adapter shows an icon.
	 */
	public Simplelistviewadapter(Activity a, ArrayList<Nodo> d, boolean principale) {
		super(a, d, false);
	}
}
