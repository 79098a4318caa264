/*
 * Handles a tap in the backgrounds list. It closes the menu, then either opens the custom color
 * picker or stores the chosen theme and image path and reapplies the background. Position 11 also
 * saves the current drawing as a JPEG, uses that file as the background and clears the board.
 */
package com.meldatia.app.bubbledoodles;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
    BackgroundItemClickListener(MainActivity ref, String[] backgrounds) {
		this.activity = ref;
		this.items = backgrounds;
	}
	
    final MainActivity activity;
    private final String[] items;

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.closeBackgroundsMenu(null);
        String selectedTheme = items[position];
        // Choosing custom saves no theme here, because the color picker's OK handler stores it.
        if (selectedTheme.equals("custom"))
        {
            activity.showCustomColorPicker();
        }
        else
        {
        	activity.saveStringPref("SELECTED_THEME", selectedTheme);
            activity.setStatusText("");
            
            // item 11 turns the current picture into the background image
            String bkgImage = "";
            if (position == 11)
            {
            	Bitmap bkg = activity.getDrawingBitmap(activity.screenWidth, activity.screenHeight);
            	// The file name is the current time in milliseconds, so each snapshot gets its own
            	// file.
            	bkgImage = activity.saveBitmapToFile(bkg, System.currentTimeMillis() + ".jpg");
            }
            // Every other position stores an empty image path, which clears an earlier image
            // background.
            activity.saveStringPref("SELECTED_BKG_IMAGE", bkgImage);
            activity.applyBackground();
            // The board is cleared only after the snapshot has been saved and applied as the
            // background.
            if (position == 11)
            {
            	activity.clearBoard();
            	activity.showMessage("Current picture converted to background image.");
            }
        }
	}
}
