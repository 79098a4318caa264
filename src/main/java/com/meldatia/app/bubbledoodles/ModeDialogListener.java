/*
 * Handles the choice in the mode dialog, where 0 is art and any other index is pop. A choice equal
 * to the current mode does nothing. Leaving pop mode stops the timer and saves its ticks and the
 * session count. The new mode is then stored and applied, and the grid is refreshed.
 */
package com.meldatia.app.bubbledoodles;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class ModeDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity ;
    ModeDialogListener(MainActivity main) { this.activity = main; }

    public void onClick(DialogInterface dialog, int which) {
        if( (which == 1 && activity.popMode) ||
            (which == 0 && !activity.popMode) ) {
            return;
        }
        SharedPreferences.Editor p = activity.prefs.edit();
        if( activity.popMode ) {    // saving GS when changing mode back to art
            if (activity.timer != null) {
                activity.timer.cancel();
            }
            activity.timer = null;
            activity.timerState = 0;
            p.putInt("GTIME", activity.timerTicks);
            p.putInt("SESSION_TOTAL", activity.sessionPopped);
        }
        p.putString("SELECTED_MODE", which==0? "art":"pop");
        activity.selectedMode = which==0? "art":"pop";
        activity.popMode = activity.selectedMode.equals("pop");
        // commit writes the edits at once, before applyMode reads the new mode.
        p.commit();
        activity.applyMode();
        activity.refreshGrid();
    }
}
