/*
 * Dialog button handler that sets currentColor back to savedColor, whichever button it is attached
 * to.
 */
package com.meldatia.app.bubbledoodles;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener {
	ResetClickListener(MainActivity ref) {
		this.activity = ref;
	}
	
    final MainActivity activity;

	public void onClick(DialogInterface dialog, int which) {
		activity.currentColor = activity.savedColor;
	}
}
