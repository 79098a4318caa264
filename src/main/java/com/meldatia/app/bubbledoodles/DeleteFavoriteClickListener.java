/*
 * Positive button of the delete-favorite dialog. It passes the confirmation to the activity
 * through the long-click listener that opened the dialog.
 */
package com.meldatia.app.bubbledoodles;

import android.content.DialogInterface;

class DeleteFavoriteClickListener implements DialogInterface.OnClickListener {
	DeleteFavoriteClickListener(FavoriteLongClickListener ref) {
		this.parent = ref;
	}
	
	final private FavoriteLongClickListener parent;

	public void onClick(DialogInterface dialog, int which) {
		parent.activity.btnDeleteFavClicked(null);
	}
}
