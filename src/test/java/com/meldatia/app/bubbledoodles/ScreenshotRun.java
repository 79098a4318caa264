/*
 * Runs the activity up to its started state, draws the whole window into a bitmap with native
 * graphics and writes it out as a PNG. It then checks one pixel of the drawing and that the file
 * has content.
 */
package com.meldatia.app.bubbledoodles;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app through its lifecycle and writes a picture of its screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotRun extends AppTestBase {
    @Test
    public void writesAPictureOfTheScreen() throws Exception {
        MainActivity a = start();
        View screen = a.getWindow().getDecorView();
        // The decor view already has a size because start brought the activity through layout, so
        // its width and height set the bitmap size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] at = new int[2];
        a.board.getLocationInWindow(at);
        int half = a.bubbleSize / 2;
        // The board's offset in the window plus half a bubble is the centre of the top-left
        // bubble, expected to be drawn in red.
        assertEquals(Color.RED, bitmap.getPixel(at[0] + half, at[1] + half));
        assertTrue(file.length() > 0);
    }
}
