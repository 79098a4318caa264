/*
 * Receives the result of the color picker dialog. On OK it stores, in one commit, the custom
 * theme, the chosen color and an empty image path, along with the session timer and pop count, and
 * then reapplies the background. Cancel does nothing.
 */
package com.meldatia.app.bubbledoodles;

import android.content.SharedPreferences;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
	ColorPickListener(MainActivity ref) {
		this.activity = ref;
	}
	
    final MainActivity activity;

	public void onCancel(AmbilWarnaDialog dialog) {
	}

	public void onOk(AmbilWarnaDialog dialog, int color) {
		SharedPreferences.Editor prefsEditor = activity.prefs.edit();
		prefsEditor.putString("SELECTED_THEME", "custom");
		prefsEditor.putInt("SELECTED_BKG_COLOR", color);
		prefsEditor.putString("SELECTED_BKG_IMAGE", "");
		prefsEditor.putInt("GTIME", activity.timerTicks);
		prefsEditor.putInt("SESSION_TOTAL", activity.sessionPopped);
		prefsEditor.commit();

		activity.applyBackground();
	}
}
