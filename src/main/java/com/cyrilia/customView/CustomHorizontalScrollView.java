/*
 * Makes a horizontal scroll view snap to whole pages. Normal scroll handling runs first; then
 * lifting or cancelling the touch smooth-scrolls to the page nearest the current offset.
 */
package com.cyrilia.customView;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

// Galleria a pagine: al rilascio del dito si ferma sulla pagina piu' vicina
public class CustomHorizontalScrollView extends HorizontalScrollView {

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean consumato = super.onTouchEvent(ev);
		int azione = ev.getAction();
		if ((azione == MotionEvent.ACTION_UP || azione == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
			// Adding half a width rounds to the nearest page. For example, width 400 and scrollX
			// 650 give (650+200)/400 = 2, so the view settles at 800. The width check above avoids
			// dividing by zero before layout.
			int pagina = (getScrollX() + getWidth() / 2) / getWidth();
			smoothScrollTo(pagina * getWidth(), 0);
			return true;
		}
		return consumato;
	}
}
