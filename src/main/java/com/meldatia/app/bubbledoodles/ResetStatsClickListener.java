package com.meldatia.app.bubbledoodles;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class ResetStatsClickListener implements DialogInterface.OnClickListener {
	ResetStatsClickListener(MainActivity ref) {
		this.activity = ref;
	}
	
    final MainActivity activity;

	public void onClick(DialogInterface dialog, int which) {
    	SharedPreferences.Editor prefsEditor = activity.prefs.edit();
    	// Session time and pops are added to the lifetime totals before the session counters are
    	// zeroed.
    	prefsEditor.putLong("TOTAL_TIME", activity.totalTime + activity.elapsedTime);
    	prefsEditor.putInt("POPPED_TOTAL", activity.poppedTotal + activity.sessionPopped);
        prefsEditor.putInt("SESSION_TOTAL", 0);
        prefsEditor.putInt("GTIME", 0);
	    prefsEditor.commit();
        activity.refreshStats();
	}
}
