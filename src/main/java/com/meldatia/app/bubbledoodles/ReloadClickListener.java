/*
 * Dialog button handler that calls the activity's reload, whichever button it is attached to.
 */
package com.meldatia.app.bubbledoodles;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener
{
	ReloadClickListener(MainActivity ref)
	{
		this.activity = ref;
	}

    final MainActivity activity;

	public void onClick(DialogInterface dialog, int which)
	{
        activity.reload();
	}
}
