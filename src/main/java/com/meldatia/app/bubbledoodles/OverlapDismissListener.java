/*
 * Closes the outer load menu whenever the overlap warning is dismissed, so cancelling the warning
 * also leaves no menu open.
 */
package com.meldatia.app.bubbledoodles;

import android.app.AlertDialog;
import android.content.DialogInterface;

class OverlapDismissListener implements DialogInterface.OnDismissListener {
	OverlapDismissListener(ImageMenuClickListener ref, AlertDialog dialog) {
		this.parent = ref;
		this.dialog = dialog;
	}

	final private ImageMenuClickListener parent;
	private final AlertDialog dialog;

	public void onDismiss(DialogInterface dialog) {
		this.dialog.dismiss();
	}
}
