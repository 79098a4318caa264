/*
 * Runnable that sets up the board first and then starts the session.
 */
package com.meldatia.app.bubbledoodles;

class StartupRunnable implements Runnable {
	StartupRunnable(MainActivity ref) {
		this.activity = ref;
	}
	
    final MainActivity activity;

	public void run()
	{
		activity.setupBoard();
        activity.startSession();
	}
}
