/*
 * On cancel, by the back key or a touch outside, currentColor is set back to savedColor. Button
 * presses do not trigger it.
 */
package com.meldatia.app.bubbledoodles;

import android.content.DialogInterface;

class RestoreColorCancelListener implements DialogInterface.OnCancelListener {
	RestoreColorCancelListener(MainActivity ref) {
		this.activity = ref;
	}
	
    final MainActivity activity;

	public void onCancel(DialogInterface dialog) {
		activity.currentColor = activity.savedColor;
	}
}
