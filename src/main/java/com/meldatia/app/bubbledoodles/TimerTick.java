/*
 * Runs once per tick, counting ticks in timerTicks and showing the elapsed time on screen.
 */
package com.meldatia.app.bubbledoodles;

import android.widget.TextView;

class TimerTick implements Runnable {
    final MainActivity activity ;
    TimerTick(MainActivity main) { this.activity = main; }
    public void run() {
        // the text is refreshed on every fifth tick
        if (activity.timerTicks % 5 == 0) {
            // Ticks are turned into units of five: at tick 10 this shows formatTime(2).
            String time = activity.formatTime(activity.timerTicks / 5);
            TextView tv = activity.findViewById(R.id.textTimer);
            tv.setText(time);
        }
        activity.timerTicks++;
    }
}
