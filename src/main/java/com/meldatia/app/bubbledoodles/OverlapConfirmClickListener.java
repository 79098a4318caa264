/*
 * Confirm button of the overlap warning. It closes the outer load menu held in this.dialog, not
 * the warning passed to onClick, and then overlaps the favorite's first preview onto the board.
 */
package com.meldatia.app.bubbledoodles;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

class OverlapConfirmClickListener implements DialogInterface.OnClickListener {
	OverlapConfirmClickListener(ImageMenuClickListener ref, AlertDialog dialog, Bitmap[] thumbnails) {
		this.parent = ref;
		this.dialog = dialog;
		this.previews = thumbnails;
	}

	final private ImageMenuClickListener parent;
	private final AlertDialog dialog;
	private final Bitmap[] previews;

	public void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
		parent.activity.overlapFavorite(previews[0]);
	}
}
