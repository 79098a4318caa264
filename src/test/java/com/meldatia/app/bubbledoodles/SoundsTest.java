/*
 * Checks sound choice and playback through Robolectric's SoundPool shadow, which records each
 * resource played. Music sounds load on another thread and play their notes in turn, one per pop,
 * so the helper polls the load state before asserting. Mute and sound changes are also checked
 * after a restart, through the stored preferences and the sound button's image.
 */
package com.meldatia.app.bubbledoodles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundsTest extends AppTestBase {

    /**
     * The sound list has 5 entries; the tests use 0 as mute, 1 as the pop sound, 2 as piano and 4
     * as bell.
     */
    static void pickSound(MainActivity a, int position) throws InterruptedException {
        a.findViewById(R.id.btnSound).performClick();
        ListView list = (ListView) shadowOf(latestDialog()).getView();
        assertEquals(5, list.getAdapter().getCount());
        list.performItemClick(null, position, 0);
        // A music sound plays its first note on the loader thread once it has loaded.
        for (int i = 0; i < 100 && (a.soundLoadState == SoundLoadState.LOADING || a.isMusicSound && a.noteIndex == 0); i++)
            Thread.sleep(20);
        idle();
    }

    @Test
    public void aMusicSoundLoadsOnAThreadAndPopsPlayItsNotesInTurn() throws InterruptedException {
        MainActivity a = start();
        ShadowSoundPool pool = shadowOf(a.soundPool);
        pickSound(a, 2);
        assertEquals("music_piano", a.prefs.getString("SOUND", ""));
        assertEquals(SoundLoadState.LOADED, a.soundLoadState);
        // Four piano notes are loaded.
        assertEquals(4, a.soundIds.size());
        assertTrue(pool.wasResourcePlayed(R.raw.piano_1)); // heard once loaded
        for (int col = 0; col < 4; col++) tapCell(a, 0, col);
        // The first note played at load, so the four taps play notes 2, 3, 4 and then 1 again:
        // piano_1 twice, piano_4 once.
        assertEquals(2, pool.getResourcePlaybacks(R.raw.piano_1).size()); // the fourth pop starts again
        assertEquals(1, pool.getResourcePlaybacks(R.raw.piano_4).size());
        assertFalse(pool.wasResourcePlayed(R.raw.pop));

        pickSound(a, 4); // a new sound starts at its first note
        pool.clearPlayed();
        // With the log cleared, the load callback for the first bell resource is expected to play
        // the second bell note.
        pool.notifyResourceLoaded(R.raw.bell_1, true);
        idle();
        assertTrue(pool.wasResourcePlayed(R.raw.bell_2));

        MainActivity b = restart(); // loaded at start without playing
        // The restarted activity loads the saved bell sound, which must finish loading without any
        // note being played.
        for (int i = 0; i < 100 && b.soundLoadState == SoundLoadState.LOADING; i++) Thread.sleep(20);
        assertEquals("music_bell", b.soundName);
        assertEquals(4, b.soundIds.size());
        assertFalse(shadowOf(b.soundPool).wasResourcePlayed(R.raw.bell_1));
    }

    @Test
    public void muteSilencesPopsAndShowsTheMuteImage() throws InterruptedException {
        MainActivity a = start();
        pickSound(a, 0);
        tapCell(a, 0, 0);
        // With mute chosen, a tap still counts as a pop but plays no sound, and IS_SOUND_ON is
        // saved as false.
        assertEquals(1, a.sessionPopped);
        assertFalse(shadowOf(a.soundPool).wasResourcePlayed(R.raw.pop));
        assertFalse(a.prefs.getBoolean("IS_SOUND_ON", true));
        MainActivity b = restart();
        assertFalse(b.isSoundOn);
        assertEquals(R.drawable.mute, shadowOf(b.btnSound.getDrawable()).getCreatedFromResId());
        // Picking the pop sound turns sound back on and swaps the button image from mute back to
        // sound.
        pickSound(b, 1);
        tapCell(b, 0, 1);
        assertTrue(shadowOf(b.soundPool).wasResourcePlayed(R.raw.pop));
        assertEquals(R.drawable.sound, shadowOf(b.btnSound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickingTheCurrentSoundPlaysItAsATest() throws InterruptedException {
        MainActivity a = start();
        pickSound(a, 1);
        // Pop is already the current sound, so picking it plays it once as a test.
        assertEquals(1, shadowOf(a.soundPool).getResourcePlaybacks(R.raw.pop).size());
    }
}
