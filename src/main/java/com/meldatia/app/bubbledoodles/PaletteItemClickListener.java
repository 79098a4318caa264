/*
 * Tapping a palette entry makes that color the selected one, saves it and the full bubble color
 * list to preferences, and applies it. colors must hold an entry for every list position.
 */
package com.meldatia.app.bubbledoodles;

import android.view.View;
import android.widget.AdapterView;

class PaletteItemClickListener implements AdapterView.OnItemClickListener {
    PaletteItemClickListener(MainActivity ref, String[] colors) {
		this.activity = ref;
		this.colors = colors;
	}
	
    final MainActivity activity;
	private final String[] colors;

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedColor = colors[position];
		activity.saveStringPref("SELECTED_COLOR", activity.selectedColor);
		activity.saveStringPref("BUBBLE_COLORS", activity.getBubbleColors());
    	activity.applySelectedColor();
	}
}
