/*
 * Copies board settings from the activity with snapshot() and writes them to the activity's
 * preferences with save(). snapshot() returns this so the two calls can be chained.
 */
package com.meldatia.app.bubbledoodles;

import android.content.SharedPreferences;

class GameStateSaver {
    final MainActivity activity;
    public String poppedBubbles;
    public int bubblesPerRow;
    public String selectedTheme;
    public int selectedBkgIndex;
    public int selectedBkgColor;
    public String selectedBkgImage;
    public boolean isDiagonal;
    public String bubbleColors;
    public int gameTime;
    public int sessionTotal;

    GameStateSaver(MainActivity activity) {
        this.activity = activity;
        // Only the bubble colours are read here; the other fields keep their defaults until
        // snapshot() runs.
        bubbleColors = activity.getBubbleColors();
    }

    GameStateSaver snapshot() {
        poppedBubbles = activity.poppedBubbles;
        bubblesPerRow = activity.columns;
        selectedTheme = activity.selectedTheme;
        selectedBkgIndex = activity.selectedBkgIndex;
        selectedBkgColor = activity.selectedBkgColor;
        selectedBkgImage = activity.selectedBkgImage;
        isDiagonal = activity.isDiagonal;
        bubbleColors = activity.getBubbleColors();
        gameTime = activity.timerTicks;
        sessionTotal = activity.sessionPopped;

        return this;
    }

    void save() {
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putString("POPPED_BUBBLES", poppedBubbles);
        // The stored value is the column count minus one; for example, 8 columns are saved as 7.
        editor.putInt("BUBBLES_PER_ROW", bubblesPerRow - 1);
        editor.putString("SELECTED_THEME", selectedTheme);
        editor.putInt("SELECTED_BKG_INDEX", selectedBkgIndex);
        editor.putInt("SELECTED_BKG_COLOR", selectedBkgColor);
        editor.putString("SELECTED_BKG_IMAGE", selectedBkgImage);
        editor.putBoolean("IS_DIAGONAL", isDiagonal);
        editor.putString("BUBBLE_COLORS", bubbleColors);
        editor.putInt("GTIME", gameTime);
        editor.putInt("SESSION_TOTAL", sessionTotal);
        // commit writes synchronously and blocks until the preferences are stored.
        editor.commit();
    }
}
