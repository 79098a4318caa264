/*
 * Sets currentColor back to savedColor on any dismissal of the dialog, including button presses
 * and cancel.
 */
package com.meldatia.app.bubbledoodles;

import android.content.DialogInterface;

class ResetDismissListener implements DialogInterface.OnDismissListener {
	ResetDismissListener(MainActivity ref) {
		this.activity = ref;
	}
	
    final MainActivity activity;

	public void onDismiss(DialogInterface dialog) {
		activity.currentColor = activity.savedColor;
	}
}
