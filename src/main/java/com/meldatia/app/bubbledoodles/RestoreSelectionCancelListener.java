/*
 * When the dialog is cancelled, the favorites panel is rebuilt and the earlier selection is put
 * back.
 */
package com.meldatia.app.bubbledoodles;

import android.content.DialogInterface;

class RestoreSelectionCancelListener implements DialogInterface.OnCancelListener {
	RestoreSelectionCancelListener(MainActivity ref) {
		this.activity = ref;
	}
	
    final MainActivity activity;

	public void onCancel(DialogInterface dialog) {
    	// The index is saved before updateFavPanel, so the same position is selected again after
    	// the rebuild.
    	int currentSelection = activity.selectedFavIndex;
    	activity.updateFavPanel();
        activity.favAdapter.setSelectedIndex(currentSelection);
	}
}
