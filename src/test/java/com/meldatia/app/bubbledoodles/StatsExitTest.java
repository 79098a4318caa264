/*
 * Checks the statistics dialog and the exit dialog that Back opens, with its share and link
 * buttons and a cached ad. Ad records are written under LAST_AD before the activity starts, so the
 * activity sees them at launch; the tests then wait for the ad image and open the dialog. Each
 * button click is matched against the next activity intent recorded by the shadow.
 */
package com.meldatia.app.bubbledoodles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class StatsExitTest extends AppTestBase {
    /**
     * The yyyyMMdd form of today's date is the prefix of an ad record that counts as current.
     */
    static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

    /** Starts the app with LAST_AD cached and opens the exit dialog once its ad has loaded. */
    MainActivity startWithAd(String lastAd) throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.meldatia.app.bubbledoodles", Context.MODE_PRIVATE)
                .edit().putString("LAST_AD", lastAd).commit();
        MainActivity a = start();
        // Polls for up to 2 s until the exit dialog's ad image has loaded.
        for (int i = 0; i < 100 && a.exitDialog.adBitmap == null; i++) Thread.sleep(20);
        a.onBackPressed();
        return a;
    }

    static String adText(int id) {
        return ((TextView) latestDialog().findViewById(id)).getText().toString();
    }

    Intent click(MainActivity a, int id) {
        latestDialog().findViewById(id).performClick();
        // Each call takes the next recorded intent off the queue, so every click is checked
        // against its own intent.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void statsShowTheTotalsAndTheSessionAndResetAddsTheSessionToTheTotals() {
        MainActivity a = start();
        tapCell(a, 0, 0);
        tapCell(a, 0, 1);
        // 50 ticks show as 0:10, so the expected text uses five ticks per second.
        a.timerTicks = 50;
        a.findViewById(R.id.btnStats).performClick();
        AlertDialog dialog = latestDialog();
        assertEquals("Total time: 0:00\nTotal pops: 0\n\nThis session\nTime: 0:10\nPops: 2", a.statsText.getText().toString());
        // Reset adds the session's time and pops to the totals and zeroes the session, while the
        // dialog stays open.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialog.isShowing());
        assertEquals("Total time: 0:10\nTotal pops: 2\n\nThis session\nTime: 0:00\nPops: 0", a.statsText.getText().toString());
        assertEquals(0, a.sessionPopped);
    }

    @Test
    public void backOpensTheExitDialogWhereExitFinishesAndCancelStays() {
        MainActivity a = start();
        a.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachExitButtonStartsItsIntent() {
        MainActivity a = start();
        a.onBackPressed();
        assertEquals(a.getString(R.string.buy_url), click(a, R.id.imgExitPro).getDataString());
        assertEquals(a.getString(R.string.rate_url), click(a, R.id.imgExitRate).getDataString());
        Intent plus = click(a, R.id.imgExitGplus);
        assertEquals(Intent.ACTION_SEND, plus.getAction());
        assertTrue(plus.getStringExtra(Intent.EXTRA_TEXT).contains(a.getString(R.string.share_url)));
        assertEquals(a.getString(R.string.share_url), click(a, R.id.imgExitShare).getStringExtra(Intent.EXTRA_TEXT));
        // The mail button starts a chooser whose EXTRA_INTENT holds the mail intent with recipient
        // and subject.
        Intent mail = click(a, R.id.imgExitMail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Bubble Doodles 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(a.getString(R.string.more_url), click(a, R.id.imgExitMore).getDataString());
    }

    @Test
    public void aCachedAdForTodayIsShownWithARotatingIconUntilDismissed() throws InterruptedException {
        // Record form: date, "<_>", then '|' fields: title, an action, an empty field, two lines
        // of text and a package name.
        MainActivity a = startWithAd(TODAY + "<_>Paint Pro|getapp||New!|Paint more.|com.example.paint");
        assertEquals("Paint Pro", adText(R.id.txtAdTitle));
        assertEquals("New!\nPaint more.", adText(R.id.txtAdText));
        // Tapping the ad opens the market details page for the record's last field.
        assertEquals("market://details?id=com.example.paint", click(a, R.id.layoutAd).getDataString());
        // After 2.3 s the icon must have moved past its first frame.
        Thread.sleep(2300);
        idle();
        assertTrue(a.exitDialog.adFrame > 0);
        latestDialog().dismiss();
        idle();
        try {
            // A cancelled Timer throws IllegalStateException on schedule, which proves dismissing
            // the dialog stopped the rotation.
            a.exitDialog.adTimer.schedule(new TimerTask() { public void run() {} }, 1);
            fail("the icon rotation goes on after the dialog is dismissed");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void theDefaultAdStandsInForAnInstalledPackageAShortRecordOrAnOldOne() throws InterruptedException {
        // Three fallback cases: the package is this app itself, the record has too few fields, and
        // the date is not today.
        String[] records = {TODAY + "<_>Us|getapp||Hi|There|com.meldatia.app.bubbledoodles",
                TODAY + "<_>Short|getapp|",
                "19990101<_>Old|getapp||Hi|There|com.example.paint"};
        for (String record : records) {
            MainActivity a = startWithAd(record);
            assertEquals(record, "Get More Apps & Games", adText(R.id.txtAdTitle));
            assertEquals(a.getString(R.string.more_url), click(a, R.id.layoutAd).getDataString());
            // The default ad has no icon to rotate, so no timer is created.
            assertNull(a.exitDialog.adTimer);
            // Each activity is torn down before the next record is tried.
            controller.pause().stop().destroy();
        }
    }
}
