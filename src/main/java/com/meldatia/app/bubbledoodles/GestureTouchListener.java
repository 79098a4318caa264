package com.meldatia.app.bubbledoodles;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final MainActivity activity ;
    GestureTouchListener(MainActivity main) { this.activity = main; }
    /**
     * Every event goes to the gesture detector and is consumed, so nothing reaches views beneath.
     */
    public boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        return true;
    }
}
