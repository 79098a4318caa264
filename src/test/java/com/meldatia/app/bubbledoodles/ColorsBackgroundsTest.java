/*
 * Drives MainActivity through the AppTestBase helpers to check that palette picks and background
 * choices take effect, are written to preferences and come back after a restart. Each test opens a
 * menu button, reaches into the dialog that opened, clicks a list position, and then compares the
 * activity's fields, its preferences and what it draws against expected values.
 */
package com.meldatia.app.bubbledoodles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ColorsBackgroundsTest extends AppTestBase {

    /**
     * Child 0 of the colour dialog's LinearLayout is used as the palette and child 1 as the list
     * of palette rows; a fresh dialog opens on each call, so call this again after every click.
     */
    static AdapterView<?> colorMenuPart(MainActivity a, int child) {
        a.findViewById(R.id.btnColor).performClick();
        return (AdapterView<?>) ((LinearLayout) shadowOf(latestDialog()).getView()).getChildAt(child);
    }

    static void pickBackground(MainActivity a, int position) {
        a.findViewById(R.id.btnBkg).performClick();
        ((AdapterView<?>) shadowOf(latestDialog()).getView()).performItemClick(null, position, 0);
        // Runs the main looper's queued work so that the background has been applied before the
        // test asserts.
        idle();
    }

    @Test
    public void aPickedPaletteColourPaintsAndIsKept() {
        MainActivity a = start();
        chooseMode(a, 0);
        // Palette position 7 is expected to be pure blue; the pick must also tint the colour
        // button, close the menu and be stored under SELECTED_COLOR.
        colorMenuPart(a, 0).performItemClick(null, 7, 0);
        assertEquals("#0000ff", a.currentColor);
        assertEquals("#0000ff", a.prefs.getString("SELECTED_COLOR", ""));
        assertEquals(Color.BLUE, ((ColorDrawable) a.btnColor.getBackground()).getColor());
        assertNull(a.menuDialog);
        tapCell(a, 0, 0);
        assertEquals("#0000ff", a.bubbleColors[0]);
        // A restarted activity must read the saved colour back from preferences.
        assertEquals("#0000ff", restart().currentColor);
    }

    @Test
    public void paletteRowsMapColumnsToAndFromTheFirstRow() {
        // Trace: the row list's click on position 1 gives the first light hue #ff8080, position 2
        // keeps column 2 in another row (#800000), and position 0 returns to #ff0000.
        MainActivity a = start(); // red: first row, column 2
        colorMenuPart(a, 1).performItemClick(null, 1, 0);
        assertEquals("#ff8080", a.selectedColor); // first light hue
        colorMenuPart(a, 1).performItemClick(null, 2, 0);
        assertEquals("#800000", a.selectedColor); // same column of another row
        colorMenuPart(a, 1).performItemClick(null, 0, 0);
        assertEquals("#ff0000", a.currentColor);
        AdapterView<?> rows = colorMenuPart(a, 1);
        // Clicking the row that is already shown changes no colour and only dismisses the dialog.
        rows.performItemClick(null, 0, 0); // the current row only closes the menu
        assertEquals("#ff0000", a.currentColor);
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void aThemeBecomesTheBackgroundAndIsKept() {
        MainActivity a = start();
        pickBackground(a, 3);
        assertEquals("bkg_red", a.selectedTheme);
        assertEquals(3, a.selectedBkgIndex);
        assertEquals(3, restart().selectedBkgIndex);
    }

    @Test
    public void customOpensThePickerAtTheCustomColourAndOkAppliesIt() {
        MainActivity a = start();
        // Seeds a custom colour and an image name, and applyBackground reads them, so the picker
        // opens at this colour rather than at a default.
        a.prefs.edit().putInt("SELECTED_BKG_COLOR", 0xff336699).putString("SELECTED_BKG_IMAGE", "x.jpg").commit();
        a.applyBackground();
        pickBackground(a, 0);
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // After Cancel the stored theme must still read as the given default, so nothing was
        // written.
        assertEquals("bkg_blue", a.prefs.getString("SELECTED_THEME", "bkg_blue"));
        pickBackground(a, 0);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("custom", a.selectedTheme);
        // OK applies the seeded colour as a plain ColorDrawable and sets the theme to "custom".
        assertEquals(0xff336699, ((ColorDrawable) a.bkgDrawable).getColor());
    }

    @Test
    public void theCurrentPictureBecomesTheBackgroundAndTheBoardIsCleared() {
        MainActivity a = start();
        // Position 11 turns the current picture into a background file; afterwards no '0' is left
        // in poppedBubbles and the string is saved under POPPED_BUBBLES.
        pickBackground(a, 11);
        assertTrue(new File(a.selectedBkgImage).exists());
        assertEquals(a.selectedBkgImage, a.prefs.getString("SELECTED_BKG_IMAGE", ""));
        assertFalse(a.poppedBubbles.contains("0"));
        assertEquals(a.poppedBubbles, a.prefs.getString("POPPED_BUBBLES", ""));
        assertEquals("Current picture converted to background image.", ShadowToast.getTextOfLatestToast());
    }
}
