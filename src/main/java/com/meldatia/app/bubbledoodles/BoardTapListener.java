/*
 * Turns a confirmed single tap on the board into bubble coordinates relative to the centre of the
 * selected level's grid, then passes them to the activity's tap handler. Taps are ignored while
 * board taps are disabled, but are always reported as consumed.
 */
package com.meldatia.app.bubbledoodles;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Handle touch events from board view
 */
class BoardTapListener extends GestureDetector.SimpleOnGestureListener {
    final MainActivity activity;

    BoardTapListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (activity.boardTapEnabled) {
            // The row comes from ceil(y / size) - 1; with size 50 and y 120 this gives ceil(2.4) -
            // 1 = 2.
            int y = (int) Math.ceil(e.getY() / activity.bubbleSize) - 1;
            // In the diagonal layout, even rows are shifted by half a bubble, so that half is
            // removed before dividing. For example, x 120 on an even row with size 50 gives
            // ceil(95 / 50) - 1 = 1.
            int x = (activity.isDiagonal && y % 2 == 0) ?
                    ((int) Math.ceil((e.getX() - activity.bubbleSize / 2) / activity.bubbleSize) - 1) :
                    ((int) Math.ceil(e.getX() / activity.bubbleSize) - 1);

            LevelConfig config = new LevelConfig(activity, activity.favEntries[activity.selectedFavIndex]);
            // Subtracting half the rows and columns (integer halves) makes the coordinates
            // relative to the grid's centre.
            y -= config.rows / 2;
            x -= config.columns / 2;
            // In a diagonal level, an odd relative row is moved up by one to the next even value.
            y = (config.isDiagonal && y % 2 != 0) ? y + 1 : y;

            activity.tapBubble(y, x);
        }
        return true;
    }
}
