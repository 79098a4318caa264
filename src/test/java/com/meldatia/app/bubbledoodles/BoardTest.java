/*
 * Robolectric tests that use MainActivity the way a player does, through buttons, dialogs and
 * board touches, and then check its fields and the stored prefs. They cover board sizing on start,
 * pop strokes and art painting, the 200 ms clock, mode switches, and reloading a diagonal grid.
 * They also cover touch mapping on shifted rows, state surviving a restart, and the ad banner
 * being rebuilt on rotation.
 */
package com.meldatia.app.bubbledoodles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class BoardTest extends AppTestBase {

    @Test
    public void startOpensAFullBoardSizedToTheScreenWithTimerAndBanner() {
        MainActivity a = start();
        // Integer division: the cell size and the row count both truncate.
        assertEquals(a.board.getWidth() / a.columns, a.bubbleSize);
        assertEquals(a.board.getHeight() / a.bubbleSize, a.rows);
        assertEquals(a.rows * a.columns, a.bubbles.size());
        assertFalse(a.poppedBubbles.contains("1"));
        assertNotNull(a.board.getDrawable());
        assertEquals(2, a.gameState);
        assertTrue(a.popMode);
        assertEquals(View.VISIBLE, a.textTimer.getVisibility());
        LinearLayout container = a.findViewById(R.id.adViewContainer);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(50, container.getHeight());
    }

    @Test
    public void popTouchAndDragPopsEachBubbleOnceCountsAndPlays() {
        MainActivity a = start();
        float y = a.bubbleSize / 2f;
        // Starts at the centre of cell 0 and drags into cell 1 twice (1.4 and 1.6 cells across).
        // Cell 1 pops once and the later tap on it adds nothing, giving "110", two pops and two
        // sounds.
        touch(a.board, MotionEvent.ACTION_DOWN, a.bubbleSize / 2f, y);
        touch(a.board, MotionEvent.ACTION_MOVE, a.bubbleSize * 1.4f, y);
        touch(a.board, MotionEvent.ACTION_MOVE, a.bubbleSize * 1.6f, y);
        touch(a.board, MotionEvent.ACTION_UP, a.bubbleSize * 1.6f, y);
        tapCell(a, 0, 1); // already popped
        assertTrue(a.poppedBubbles.startsWith("110"));
        assertEquals(2, a.sessionPopped);
        assertEquals(2, shadowOf(a.soundPool).getResourcePlaybacks(R.raw.pop).size());
        assertEquals(a.poppedBubbles, a.prefs.getString("POPPED_BUBBLES", ""));
    }

    @Test
    public void clockTicksEvery200msAndShowsSeconds() throws InterruptedException {
        MainActivity a = start();
        // 35 ticks are 7 s; one or two more ticks within 300 ms still read 0:07, because 36 / 5
        // and 37 / 5 round down to 7.
        a.timerTicks = 35;
        Thread.sleep(300);
        idle();
        assertTrue(a.timerTicks > 35);
        assertEquals("0:07", ((TextView) a.findViewById(R.id.textTimer)).getText().toString());
    }

    @Test
    public void artModePaintsTouchedBubblesInTheCurrentColour() {
        MainActivity a = start();
        chooseMode(a, 0);
        a.currentColor = "#00ff00";
        tapCell(a, 1, 2);
        // Row 1, column 2 is cell columns + 2.
        int i = a.columns + 2;
        assertEquals("#00ff00", a.bubbleColors[i]);
        assertEquals('0', a.poppedBubbles.charAt(i));
        assertEquals(a.getBubbleColors(), a.prefs.getString("BUBBLE_COLORS", ""));
    }

    @Test
    public void leavingPopModeStopsTheClockAndStoresTheSession() throws InterruptedException {
        MainActivity a = start();
        tapCell(a, 0, 0);
        chooseMode(a, 0);
        assertEquals("art", a.prefs.getString("SELECTED_MODE", ""));
        assertFalse(a.popMode);
        // Leaving pop mode drops the timer, so the ticks stay frozen over the sleep, and the one
        // pop is stored as the session total.
        assertNull(a.timer);
        assertTrue(a.prefs.contains("GTIME"));
        int ticks = a.timerTicks;
        Thread.sleep(300);
        idle();
        assertEquals(ticks, a.timerTicks);
        assertEquals(1, a.prefs.getInt("SESSION_TOTAL", -1));
        assertEquals(View.VISIBLE, a.btnColor.getVisibility());
        chooseMode(a, 1);
        assertNotNull(a.timer);
    }

    @Test
    public void reloadRefillsTheBoardWithTheChosenGrid() {
        MainActivity a = start();
        tapCell(a, 0, 0);
        a.findViewById(R.id.btnReload).performClick();
        a.reloadBubbles.setValue(6);
        a.reloadDiagonal.setChecked(true);
        // Set before confirming, so the new board is filled with this colour.
        a.currentColor = "#0000ff";
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(6, a.columns);
        assertEquals(a.board.getWidth() / 6, a.bubbleSize);
        assertTrue(a.isDiagonal);
        // Slot 5 is the end of shifted row 0, and the pref holds 6 - 1 = 5.
        assertNull(a.bubbles.get(5));
        assertFalse(a.poppedBubbles.contains("1"));
        assertEquals("#0000ff", a.bubbleColors[a.bubbleColors.length - 1]);
        assertEquals(5, a.prefs.getInt("BUBBLES_PER_ROW", 0));
    }

    @Test
    public void diagonalBoardMapsTouchesOnShiftedRows() {
        MainActivity a = start();
        a.isDiagonal = true;
        a.refreshGrid();
        float half = a.bubbleSize / 2f;
        tapCell(a, 0, 0); // x at half a cell: left of the shifted row's first bubble
        assertFalse(a.poppedBubbles.contains("1"));
        // Shifted row 0 centres its first bubble one full cell across, so x at half a cell plus 2
        // px lands on it.
        touch(a.board, MotionEvent.ACTION_DOWN, half + 2, half);
        touch(a.board, MotionEvent.ACTION_UP, half + 2, half);
        assertEquals('1', a.poppedBubbles.charAt(0));
        tapCell(a, 1, 0); // straight odd row
        assertEquals('1', a.poppedBubbles.charAt(a.columns));
        // The empty end of row 0 has no bubble, so the pop count stays at 2.
        touch(a.board, MotionEvent.ACTION_DOWN, a.board.getWidth() - 1, half); // the shifted row's empty end
        assertEquals(2, a.sessionPopped);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as on a device
    public void theSameBoardComesBackAfterARestartInTheOtherMode() {
        MainActivity a = start();
        // Pops one bubble in pop mode, then paints another in art mode before the restart.
        reloadBoard(a, 6, true);
        tapCell(a, 1, 3);
        chooseMode(a, 0);
        a.currentColor = "#123456";
        tapCell(a, 1, 4);
        String popped = a.poppedBubbles, colors = a.getBubbleColors();

        MainActivity b = restart();
        assertEquals(6, b.columns);
        assertTrue(b.isDiagonal);
        assertFalse(b.popMode);
        assertEquals(popped, b.poppedBubbles);
        assertEquals(colors, b.getBubbleColors());
        // The session count comes back too: one pop from before the restart.
        assertEquals(1, b.sessionPopped);
    }

    @Test
    public void bannerIsRebuiltAndResizedOnARotation() {
        MainActivity a = start();
        AdView before = a.adView;
        RuntimeEnvironment.setQualifiers("+land"); // 320 dp high: a 32 dp banner
        controller.configurationChange();
        // The same activity instance survives the change, while its banner view is replaced and
        // resized.
        assertSame(a, controller.get());
        assertNotSame(before, a.adView);
        LinearLayout container = a.findViewById(R.id.adViewContainer);
        assertSame(a.adView, container.getChildAt(0));
        assertEquals(32, container.getLayoutParams().height);
    }
}
