/*
 * Shared helpers for the Robolectric tests. They start MainActivity through its full lifecycle,
 * feed real touch events to the board and press buttons on the latest AlertDialog. Each step
 * drains the main looper, so posted work has run before assertions.
 */
package com.meldatia.app.bubbledoodles;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts MainActivity as Android does and drives it as a user would. */
abstract class AppTestBase {
    ActivityController<MainActivity> controller;

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work posted during startup, so the board is set up before tests read it.
        idle();
        return controller.get();
    }

    MainActivity restart() {
        // A new activity instance is started, so only what was saved survives.
        controller.pause().stop().destroy();
        return start();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A tap on the centre of the cell at row, column of a straight board. */
    static void tapCell(MainActivity a, int row, int column) {
        // E.g. with 60 px cells, row 1 column 2 is tapped at (150, 90).
        float x = (column + 0.5f) * a.bubbleSize, y = (row + 0.5f) * a.bubbleSize;
        touch(a.board, MotionEvent.ACTION_DOWN, x, y);
        touch(a.board, MotionEvent.ACTION_UP, x, y);
    }

    static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void clickDialogButton(int which) {
        latestDialog().getButton(which).performClick();
        idle();
    }

    static void reloadBoard(MainActivity a, int columns, boolean diagonal) {
        a.findViewById(R.id.btnReload).performClick();
        // The dialog's widgets are reachable because btnReloadClicked keeps them in fields.
        a.reloadBubbles.setValue(columns);
        a.reloadDiagonal.setChecked(diagonal);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    static void chooseMode(MainActivity a, int which) {
        a.findViewById(R.id.btnMode).performClick();
        // 0 picks Art, 1 picks Pop.
        shadowOf(latestDialog()).clickOnItem(which);
        idle();
    }
}
