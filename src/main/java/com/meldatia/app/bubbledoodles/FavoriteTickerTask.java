/*
 * Timer task that posts a FavoriteTextUpdater to the UI thread on each tick, since the timer
 * thread must not touch the TextView.
 */
package com.meldatia.app.bubbledoodles;

import android.widget.TextView;

import java.util.TimerTask;

class FavoriteTickerTask extends TimerTask {
	FavoriteTickerTask(MainActivity ref, TextView txtFavInfo) {
		this.activity = ref;
		this.label = txtFavInfo;
	}
    
    final MainActivity activity;
	private final TextView label;
    
    public void run() {
        activity.runOnUiThread(new FavoriteTextUpdater(this, label));
    }
}
