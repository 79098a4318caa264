/*
 * Dialog button handler that deletes the file at the activity's favImagePath and then dismisses
 * the dialog. If the delete fails or throws, nothing is reported and the dialog still closes.
 */
package com.meldatia.app.bubbledoodles;

import android.content.DialogInterface;

import java.io.File;

class DeleteFileClickListener implements DialogInterface.OnClickListener {
	DeleteFileClickListener(MainActivity ref) {
		this.activity = ref;
	}
	
    final MainActivity activity;

	public void onClick(DialogInterface dialog, int which) {
		try
        {
			File fileToDelete = new File(activity.favImagePath);
			fileToDelete.delete();
        }
        catch (Exception e)
        {
        }
        dialog.dismiss();
	}
}
