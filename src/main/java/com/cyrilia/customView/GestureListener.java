package com.cyrilia.customView;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

// Riconosce i trascinamenti: fling, scroll e l'appoggio del dito sono consumati, il sollevamento di un tocco no
public class GestureListener implements GestureDetector.OnGestureListener {

	public GestureListener(Context context) {
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// GestureDetector only delivers the later scroll and fling of a gesture when the down
		// event is consumed.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A plain tap is left unconsumed so the caller can act on it.
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}
}
