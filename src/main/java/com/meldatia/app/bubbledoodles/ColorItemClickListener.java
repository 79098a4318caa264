/*
 * Handles a tap in the color rows list, built with the row and column of the current bubble color.
 * Tapping the current row only closes the menu. Tapping another row takes the matching column from
 * that row's palette, stores it as the selected color and applies it.
 */
package com.meldatia.app.bubbledoodles;

import android.view.View;
import android.widget.AdapterView;

class ColorItemClickListener implements AdapterView.OnItemClickListener {
    ColorItemClickListener(MainActivity ref, int currentRow, int currentColumn) {
		this.activity = ref;
		this.row = currentRow;
		this.column = currentColumn;
	}
	
    final MainActivity activity;
	private final int row;
	private final int column;

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == row)
        {
        	activity.closeBackgroundsMenu(null);
        }
        else
        {
        	int bubbleIndex = column;
        	
        	// Row 0 is indexed differently, so a move out of or into row 0 translates the column
        	// through fromFirstRowIndex or toFirstRowIndex. Between other rows the column is used
        	// unchanged.
        	if (row == 0)
        		bubbleIndex = activity.fromFirstRowIndex[column];
        	else if (position == 0)
        		bubbleIndex = activity.toFirstRowIndex[column];

    		String[] palette = activity.getPalette(position);
    		activity.selectedColor = palette[bubbleIndex];

    		activity.saveStringPref("SELECTED_COLOR", activity.selectedColor);
    		activity.saveStringPref("BUBBLE_COLORS", activity.getBubbleColors());

        	activity.applySelectedColor();
        }
	}
}
