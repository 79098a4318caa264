/*
 * Swallows every touch event on the view it is attached to, so neither the view's own handling nor
 * its parents receive the event.
 */
package com.meldatia.app.bubbledoodles;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
	TouchBlockListener(MainActivity ref) {
		this.activity = ref;
	}
	
    final MainActivity activity;

	public boolean onTouch(View v, MotionEvent event)
	{
		return true; // consume every touch
	}
}
