/*
 * Swallows every touch on the view it is attached to, so none passes further.
 */
package com.meldatia.app.bubbledoodles;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final MainActivity activity ;
    ConsumeTouchListener(MainActivity main) { this.activity = main; }
    public boolean onTouch(View v, MotionEvent event) { return true; }
}
