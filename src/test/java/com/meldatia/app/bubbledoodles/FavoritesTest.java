/*
 * Exercises the favourites panel: saving the board as a named record, listing it again after a
 * restart, loading it in the modes offered by the load menu, and deleting it with its snapshot
 * image. A record is stored in the FAVS preference as '~'-separated fields, so the tests split
 * that string to check each field. The load menu's positions 0 to 3 are used as full load, shape
 * only, overlap and background. Overlap tests paste a saved pattern onto a wider board at a tap
 * and advance the main looper by fixed times to pass the tap confirmation and the highlight that
 * follows it.
 */
package com.meldatia.app.bubbledoodles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends AppTestBase {

    /**
     * The add dialog's view is an EditText; the name is typed into it and then confirmed with OK.
     */
    static void saveFavorite(MainActivity a, String name) {
        a.btnAddFavClicked(null);
        ((EditText) shadowOf(latestDialog()).getView()).setText(name);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Clicks a favourite to open its load menu, then clicks a mode position in that menu and idles
     * the looper so the load finishes.
     */
    static void load(MainActivity a, int favorite, int mode) {
        a.favGrid.performItemClick(null, favorite, 0);
        ((AdapterView<?>) shadowOf(latestDialog()).getView()).performItemClick(null, mode, 0);
        idle();
    }

    /**
     * Sleeps 150 ms of real time before idling the looper, so any delayed work started by opening
     * the panel has time to post its result.
     */
    static void waitForTicker() throws InterruptedException {
        Thread.sleep(150);
        idle();
    }

    @Test
    public void aSavedDrawingIsListedFirstAndKept() throws InterruptedException {
        MainActivity a = start();
        a.findViewById(R.id.btnFav).performClick();
        waitForTicker();
        assertEquals(View.VISIBLE, a.favPanel.getVisibility());
        assertTrue(a.txtFavInfo.getText().toString().startsWith("No favorites saved!"));
        tapCell(a, 0, 1);
        // A '~' and a newline in the name must both be stored as spaces, or the name would break
        // the field separator and the record's layout.
        saveFavorite(a, "Smi~ley\nface"); // typed over two lines
        // The -1 limit keeps trailing empty fields, so the field indices stay fixed even when the
        // last fields are empty.
        String[] record = a.prefs.getString("FAVS", "").split("~", -1);
        assertEquals(a.rows + "", record[0]);
        assertEquals(a.columns + "", record[1]);
        assertEquals(a.bubbleSize + "", record[2]);
        assertEquals(a.poppedBubbles, record[3]);
        // Field 4 holds the path of a snapshot image that must exist on disk.
        assertTrue(new File(record[4]).exists());
        assertEquals("Smi ley face", record[6]);
        assertEquals("N", record[7]);
        assertEquals(a.getBubbleColors(), record[8]);
        assertEquals(1, a.favGrid.getAdapter().getCount());
        assertEquals("Current drawing added to Favorites", ShadowToast.getTextOfLatestToast());

        // A second add writes a new snapshot to favImagePath before the dialog opens, and Cancel
        // must remove that file.
        a.btnAddFavClicked(null); // Cancel deletes the snapshot
        File snapshot = new File(a.favImagePath);
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(snapshot.exists());

        MainActivity b = restart();
        b.findViewById(R.id.btnFav).performClick();
        waitForTicker();
        assertEquals("You have 1 favorites.", b.txtFavInfo.getText().toString());
        assertEquals(1, b.favEntries.length);
        assertEquals("Smi ley face", ((TextView) b.favGrid.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void aTouchOnThePanelDoesNotReachTheBoard() {
        MainActivity a = start();
        a.findViewById(R.id.btnFav).performClick();
        idle();
        int[] at = new int[2];
        a.board.getLocationInWindow(at);
        View screen = a.getWindow().getDecorView();
        // The point 3.5 and 8.5 bubble sizes from the board's corner is the centre of the bubble
        // in row 8, column 3, which lies under the open panel; no bubble may pop.
        touch(screen, MotionEvent.ACTION_DOWN, at[0] + a.bubbleSize * 3.5f, at[1] + a.bubbleSize * 8.5f);
        touch(screen, MotionEvent.ACTION_UP, at[0] + a.bubbleSize * 3.5f, at[1] + a.bubbleSize * 8.5f);
        assertFalse(a.poppedBubbles.contains("1"));
    }

    @Test
    public void fullLoadTakesTheGridAndShapeOnlyKeepsItsBubbles() {
        MainActivity a = start();
        tapCell(a, 0, 0);
        tapCell(a, 2, 1);
        String popped = a.poppedBubbles;
        saveFavorite(a, "F");
        // Changes the board's columns and layout first, so the full load must be what restores 12
        // columns, the plain layout and the saved pop pattern.
        reloadBoard(a, 6, true);
        load(a, 0, 0);
        assertEquals(12, a.columns);
        assertFalse(a.isDiagonal);
        assertEquals(popped, a.poppedBubbles);
        assertEquals(View.GONE, a.favPanel.getVisibility());

        reloadBoard(a, 12, false);
        chooseMode(a, 0);
        a.currentColor = "#00ff00";
        tapCell(a, 0, 5);
        // Shape-only loading restores the saved pops but keeps the current colours, so bubble 5
        // stays green.
        load(a, 0, 1);
        assertEquals(popped, a.poppedBubbles);
        assertEquals("#00ff00", a.bubbleColors[5]);
    }

    @Test
    public void overlapPastesACopyCentredOnEachTapUntilBack() {
        MainActivity a = start();
        // A 3-column board with only its centre tapped gives a 3x3 pattern to paste.
        reloadBoard(a, 3, false);
        tapCell(a, 1, 1);
        saveFavorite(a, "Ring");
        reloadBoard(a, 12, false);
        a.clearBoard();
        load(a, 0, 2);
        assertTrue(a.boardTapEnabled);
        assertEquals(View.VISIBLE, a.imgPreview.getVisibility());
        // Reopening the panel redraws it, and the loaded favourite must stay selected with overlap
        // still active.
        a.findViewById(R.id.btnFav).performClick(); // the panel is redrawn: the selection stays
        a.closeBackgroundsMenu(null);
        tapCell(a, 5, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350)); // the tap is confirmed
        // Index 65 is row 5, column 5 of the 12-column board; 52, 64, 66 and 78 are other cells of
        // the 3x3 square around it, all expected to read '0'.
        int centre = 5 * 12 + 5;
        assertEquals('1', a.poppedBubbles.charAt(centre));
        for (int i : new int[]{centre - 13, centre - 1, centre + 1, centre + 13})
            assertEquals('0', a.poppedBubbles.charAt(i));
        assertEquals(centre, a.selectedIndex);
        // Another 600 ms ends the highlight, so selectedIndex goes back to -1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(-1, a.selectedIndex);

        // Back ends overlap, so the next tap pops a single bubble instead of pasting.
        a.onBackPressed();
        assertFalse(a.boardTapEnabled);
        tapCell(a, 5, 4);
        assertEquals('1', a.poppedBubbles.charAt(centre - 1));
    }

    @Test
    public void overlapNearTheTopPastesADiagonalFavouriteOnItsOwnRowsAndBubbles() {
        MainActivity a = start();
        reloadBoard(a, 4, true);
        assertEquals(4, a.rows);
        // 4 rows of 4 bubbles, less 1 in each of the 2 shifted rows, gives 14.
        saveFavorite(a, "Diamond"); // 14 bubbles: each shifted row lacks its last cell
        reloadBoard(a, 12, true);
        a.clearBoard();
        load(a, 0, 2);
        tapCell(a, 1, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        // Exactly 14 characters other than '1' remain on the cleared board, which are the pasted
        // bubbles.
        assertEquals(14, a.poppedBubbles.replace("1", "").length());
        // A tap in row 1 still pastes from row 0. Even rows read "0001" (3 bubbles) and odd rows
        // read "0000" (4), so 3+4+3+4 = 14.
        for (int row = 0; row < 4; row++) // columns 3 to 6 of rows 0 to 3
            assertEquals(row % 2 == 0 ? "0001" : "0000", a.poppedBubbles.substring(row * 12 + 3, row * 12 + 7));
        // Saving another favourite changes the list, which must end the selection and overlap
        // mode.
        saveFavorite(a, "Next"); // the list changes: the selection and overlap end
        assertFalse(a.boardTapEnabled);
    }

    @Test
    public void overlapAcrossLayoutsAsksFirst() {
        MainActivity a = start();
        reloadBoard(a, 12, true);
        saveFavorite(a, "D");
        reloadBoard(a, 12, false);
        a.favGrid.performItemClick(null, 0, 0);
        android.app.AlertDialog menu = latestDialog();
        ((AdapterView<?>) shadowOf(menu).getView()).performItemClick(null, 2, 0);
        // The favourite was saved on the other layout, so overlap first shows a warning and keeps
        // the load menu open until it is answered.
        assertEquals("Overlap Mode Issue", shadowOf(latestDialog()).getTitle().toString());
        assertTrue(menu.isShowing());
        assertFalse(a.boardTapEnabled);
        // Cancel closes the warning and the menu, and overlap stays off.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.isShowing());
        assertFalse(a.boardTapEnabled);

        a.favGrid.performItemClick(null, 0, 0);
        menu = latestDialog();
        ((AdapterView<?>) shadowOf(menu).getView()).performItemClick(null, 2, 0);
        // OK accepts the layout mismatch and overlap starts.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(menu.isShowing());
        assertTrue(a.boardTapEnabled);
    }

    @Test
    public void backgroundHelpCancelAndDelete() {
        MainActivity a = start();
        saveFavorite(a, "B");
        String image = a.favList.get(0).split("~")[4];
        load(a, 0, 3);
        assertTrue(new File(a.selectedBkgImage).exists());
        assertEquals(a.selectedBkgImage, a.prefs.getString("SELECTED_BKG_IMAGE", ""));

        a.favGrid.performItemClick(null, 0, 0);
        // The load menu's neutral button opens the help dialog.
        clickDialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Load Mode Help", shadowOf(latestDialog()).getTitle().toString());

        a.favGrid.performItemClick(null, 0, 0);
        // Cancelling the menu with Back keeps the favourite selected, so the load button reopens
        // the menu under its name.
        latestDialog().cancel(); // Back on the load menu: the selection stays
        idle();
        assertEquals(0, a.favAdapter.selected);
        assertEquals("B", a.txtFavName.getText().toString());
        a.btnLoadFavClicked(null);
        assertEquals("B", shadowOf(latestDialog()).getTitle().toString());
        latestDialog().cancel();

        // A long press asks to delete; OK must empty the list and the stored FAVS string and
        // delete the snapshot file.
        a.favGrid.getOnItemLongClickListener().onItemLongClick(a.favGrid, null, 0, 0);
        assertEquals("Delete Favorite?", shadowOf(latestDialog()).getTitle().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.favList.isEmpty());
        assertEquals("", a.prefs.getString("FAVS", "x"));
        assertFalse(new File(image).exists());

        a.btnLoadFavClicked(null);
        assertEquals("No favorite selected.", ShadowToast.getTextOfLatestToast());
        // The toast log is reset so the second check can only pass on a new toast from the delete
        // button.
        ShadowToast.reset();
        a.btnDeleteFavClicked(null);
        assertEquals("No favorite selected.", ShadowToast.getTextOfLatestToast());
    }
}
