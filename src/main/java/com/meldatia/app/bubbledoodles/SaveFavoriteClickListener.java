/*
 * Saves the current drawing as a favorite, named from the text field. LevelConfig serializes the
 * board's rows, columns, bubble size, bubble data, image path, taskbar and diagonal settings, and
 * bubble colors. The result is added to the front of favList, and the whole list is stored as the
 * newline-joined FAVS preference before the favorites are refreshed.
 */
package com.meldatia.app.bubbledoodles;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class SaveFavoriteClickListener implements DialogInterface.OnClickListener {
	SaveFavoriteClickListener(MainActivity ref, EditText nameField) {
		this.activity = ref;
		this.nameField = nameField;
	}
	
    final MainActivity activity;
	private final EditText nameField;

	public void onClick(DialogInterface dialog, int which) {
		// ~, `, ; and line breaks are replaced with spaces, so the stored name never contains those
		// characters and its record keeps to one line of FAVS.
		activity.favName = nameField.getText().toString()
        		.replaceAll("[~`;\\r\\n]", " ")
        		.trim();
        // A name that is empty after trimming is still saved, as an empty name.
        String configString = new LevelConfig(
        	activity,
        	activity.rows,
        	activity.columns,
        	String.valueOf(activity.bubbleSize),
        	activity.bubbleData,
        	activity.favImagePath,
        	activity.prefs.getBoolean("IS_TASKBAR_ON", false),
        	activity.favName,
        	activity.prefs.getBoolean("IS_DIAGONAL", false),
        	activity.getBubbleColors()).toString();
        // Inserting at index 0 puts the newest favorite first.
        activity.favList.add(0, configString);
        String newFavsString = TextUtils.join("\n", activity.favList);
        activity.saveStringPref("FAVS", newFavsString);

        activity.refreshFavorites();
        activity.showMessage("Current drawing added to Favorites");
	}
}
