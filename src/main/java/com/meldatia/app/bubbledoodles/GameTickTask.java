/*
 * Timer task that forwards each tick to the activity's tick runnable on the UI thread.
 */
package com.meldatia.app.bubbledoodles;

import java.util.TimerTask;

class GameTickTask extends TimerTask {
    final MainActivity activity;

    GameTickTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Ticks are dropped unless the game state is 2.
        if (activity.gameState==2) activity.runOnUiThread(activity.gameTickRunnable);
    }
}
