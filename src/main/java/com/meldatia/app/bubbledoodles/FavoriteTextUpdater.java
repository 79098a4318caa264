/*
 * Runs on the UI thread and moves the favorites info ticker on by one step.
 */
package com.meldatia.app.bubbledoodles;

import android.widget.TextView;

class FavoriteTextUpdater implements Runnable {
	FavoriteTextUpdater(FavoriteTickerTask ref, TextView txtFavInfo) {
		this.parent = ref;
		this.label = txtFavInfo;
	}
    
	final private FavoriteTickerTask parent;
	private final TextView label;

	public void run() {
		// With no favorites, the hint stays fixed and tickerIndex does not advance.
		if (parent.activity.favEntries.length == 0)
			label.setText("No favorites saved! Press Add(+) button above to save current drawing.");
		else
		{
			// Index 0 shows the live favorite count instead of tickerMessages[0]. The index then
			// wraps, so with 3 messages it cycles 0, 1, 2, 0.
			label.setText(parent.activity.tickerIndex == 0 ? 
					"You have " + parent.activity.favEntries.length + " favorites." : 
					parent.activity.tickerMessages[parent.activity.tickerIndex]);
			parent.activity.tickerIndex = (parent.activity.tickerIndex + 1) % parent.activity.tickerMessages.length;
		}
	}
}
