/*
 * Handles the load-mode menu for the selected favorite. Positions 0 and 1 load it fully or by
 * shape only. Position 2 overlaps its first preview bitmap onto the board. Any higher position
 * saves the fourth preview as a JPEG and makes it the background image. The outer dialog closes
 * after each choice, except when overlap is requested across different arrangements: a warning is
 * shown instead, and the warning's listeners close the outer dialog.
 */
package com.meldatia.app.bubbledoodles;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

class ImageMenuClickListener implements AdapterView.OnItemClickListener {
    ImageMenuClickListener(MainActivity ref, Bitmap[] thumbnails, AlertDialog dialog) {
    	this.activity = ref;
    	this.previews = thumbnails;
    	this.dialog = dialog;
	}
	
    final MainActivity activity;
	private final Bitmap[] previews;
	private final AlertDialog dialog;

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.closeBackgroundsMenu(null);
        if (position == 0) // full load
        	activity.loadFullFavorite();
        else if (position == 1) // shape only
        	activity.loadFavoriteShape();
        else if (position == 2) // overlap mode
        {
        	boolean pictureArrangedDiagonally = activity.selectedFav.isDiagonal;
        	// Overlap runs directly only when the favorite and the board share the same
        	// arrangement, diagonal or straight.
        	if (activity.isDiagonal == pictureArrangedDiagonally)
            	activity.overlapFavorite(previews[0]);
        	else
        	{
        		new AlertDialog.Builder(activity.context)
        		.setIcon(R.drawable.warn)
        		.setTitle("Overlap Mode Issue")
        		.setMessage(Html.fromHtml(
        			"You have chosen to place a <font color='#ffff00'><i>"
        			+ (pictureArrangedDiagonally ? "diagonally" : "straight")
                	+ "</i></font> arranged picture on a "
        			+ "<font color='#ffff00'><i>"
        			+ (activity.isDiagonal ? "diagonally" : "straight")
        			+ "</i></font> arranged board.<br><br>"
                	+ "This may cause the picture to appear distorted.<br><br>"
                	+ "Are you sure you want to proceed?"))
        		.setPositiveButton("Yes, Proceed", new OverlapConfirmClickListener(this, dialog, previews))
        		.setNegativeButton("Cancel", null)
        		.show().setOnDismissListener(new OverlapDismissListener(this, dialog));

        		// The method returns before dismissing, so the menu stays up behind the warning.
        		// OverlapDismissListener closes it however the warning ends.
        		return;
        	}
        }
        else // background mode
        {
            // This branch needs previews to hold at least four entries.
            String bkgImage = activity.saveBitmapToFile(previews[3], System.currentTimeMillis() + ".jpg");
            activity.saveStringPref("SELECTED_BKG_IMAGE", bkgImage);
            activity.applyBackground();
        }
        dialog.dismiss();
	}
}
