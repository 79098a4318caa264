/*
 * Runnable that clears the selection by setting selectedIndex to -1, then redraws the board.
 */
package com.meldatia.app.bubbledoodles;

class ClearSelectionRunnable implements Runnable {
	ClearSelectionRunnable(MainActivity ref) {
		this.activity = ref;
	}
	
    final MainActivity activity;

	public void run() {
		activity.selectedIndex = -1;
        activity.redraw();
	}
}
