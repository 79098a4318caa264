/*
 * Turns finger positions on the bubble board into bubble hits. Each down or move event is mapped
 * to a row and a column, then to an index into activity.bubbles. Each bubble reached is passed to
 * touchBubble once per visit, with lastTouched shared on MainActivity. On release it ends the
 * stroke and resets that drag state.
 */
package com.meldatia.app.bubbledoodles;

import android.view.MotionEvent;
import android.view.View;

class BoardTouchListener implements View.OnTouchListener {
    final MainActivity activity ;
    BoardTouchListener(MainActivity main) { this.activity = main; }
    public boolean onTouch(View view, MotionEvent e) {

        // Maps a touch to a row. With bubbleSize 100, y=250 gives ceil(2.5)-1=2. y=0 gives -1, which
        // the bounds check rejects.
        int y = (int) Math.ceil(e.getY() / activity.bubbleSize) - 1;
        int x;

        if (activity.isDiagonal && (y % 2 == 0)) { // even rows are shifted by half a cell
            // With bubbleSize 100 on a shifted row, x=130 gives ceil(0.8)-1=0, while x=40 gives -1
            // and is rejected.
            x = (int) Math.ceil((e.getX() - activity.bubbleSize/2) / activity.bubbleSize) - 1;
        } else {
            x = (int) Math.ceil(e.getX() / activity.bubbleSize) - 1;
        }

        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (y >= 0 && y < activity.rows && x >= 0 && x < activity.columns) {
                    // Row-major index: row 2 with 10 columns and column 3 gives 23.
                    int pos = y * activity.columns + x;
                    GameProgress p = activity.bubbles.get(pos);
                    if (p != null) {
                        // Skipping the bubble hit last keeps a drag within one bubble from
                        // triggering it on every move event.
                        if (activity.lastTouched != p) {
                            activity.touchBubble(p);
                            activity.lastTouched = p;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                activity.lastTouched = null;
                // finishStroke runs before touchedBubbles is emptied, so it still sees this
                // stroke's bubbles.
                activity.finishStroke();
                activity.touchedBubbles.clear();
                break;
            default:
                break;
        }
        // Returning true, also for ACTION_DOWN, keeps the later move and up events coming to this
        // listener.
        return true;
    }
}
