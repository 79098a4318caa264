/*
 * Dialog button handler that opens a separate help dialog explaining the four load modes: full
 * load, shape only, overlap and background. The help text is HTML rendered through Html.fromHtml,
 * with yellow headings and grey body text, and the dialog offers only a Close button.
 */
package com.meldatia.app.bubbledoodles;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;

class LoadModeHelpClickListener implements DialogInterface.OnClickListener {
    LoadModeHelpClickListener(MainActivity ref) {
		this.activity = ref;
	}
	
    final MainActivity activity;

	public void onClick(DialogInterface dialog, int which) {
        // The help dialog is built on activity.context, not on the dialog whose button was
        // pressed, so it stands on its own. Its sections follow the same order as the positions
        // handled by ImageMenuClickListener, from 0 for full load to 3 for background. The overlap
        // section's rule that the favorite and the board must share an arrangement matches the
        // check that branch makes before overlapping directly. The section's advice to use
        // background mode for a mismatch matches the fact that the background branch saves a
        // preview image with no arrangement check at all.
        new AlertDialog.Builder(activity.context)
        .setTitle("Load Mode Help")
        .setIcon(R.drawable.icon_favorite)
        .setMessage(Html.fromHtml(
        	"<font color='#ffff00'><b>Full Load</b></font><br>" +
        	"<font color='#cccccc'>Loads a copy of this favorite completely replacing the existing drawing. The new drawing will have same number of bubbles as the favorite being loaded.<br><br></font>" +
        	"<font color='#ffff00'><b>Shape Only</b></font><br>" +
        	"<font color='#cccccc'>Loads only the layout shape of the favorite. The new drawing will retain bubbles only wherever there are unpopped bubbles in the favorite being loaded. If you want to change all bubbles in a favorite to another bubble type, fill the board with the required bubble, then apply this loading mode.<br><br></font>" +
        	"<font color='#ffff00'><b>Overlap</b></font><br>" +
        	"<font color='#cccccc'>This mode allows you to place multiple copies of the favorite at various positions on the screen. If you want to compose a large picture, you could make and save smaller sub pictures (with bigger bubbles) and then paste it on the larger picture. For this mode to work properly, both the screen and favorite have to follow the same layout pattern (diagonal or straight). If you want to place a diagonal type image on a straight type picture, use the Background mode described below.<br><br></font>" +
        	"<font color='#ffff00'><b>Background</b></font><br>" +
        	"<font color='#cccccc'>By default, you can use only same size bubbles on a drawing and any favorite you paste would be scaled to the same size. Sometimes, you may want to layer multiple pictures with different bubble sizes or arrangement modes (diagonal or straight). You can achieve this virtually in the Background mode. It allows you to set any favorite as a background as a picture and then draw over it. Alternatively, you can use the image as background option in the backgrounds dropdown. You can draw over the background and then repeat the process with new settings to make complex drawings.</font><br><br>"
        ))
        .setNegativeButton("Close", null)
        .show();
	}
}
