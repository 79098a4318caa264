/*
 * Renders the colour picker's swatch view and alpha strip into 100x100 bitmaps under native
 * graphics and reads back single pixels to check what was painted. Both tests draw through the
 * same helper, so each view gets an exact size and layout before it draws.
 */
package com.meldatia.app.bubbledoodles;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import yuku.ambilwarna.AmbilWarnaAlpha;
import yuku.ambilwarna.ColorView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorViewsTest {
    /**
     * Light grey expected wherever the transparency checkerboard shows through; pixel (1,1) is
     * expected to fall on one of these squares.
     */
    static final int CHECKERS = Color.rgb(204, 204, 204);
    final Context context = RuntimeEnvironment.getApplication();

    static Bitmap draw(View view) {
        // Both the EXACTLY measure and the layout call are needed: without them the view keeps a
        // zero size and draws nothing into the bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void colorViewFillsOverTheCheckersOrShowsARingAndSlashWhenTransparent() {
        ColorView view = new ColorView(context);
        view.setForegroundColor(Color.BLUE);
        assertEquals(Color.BLUE, draw(view).getPixel(1, 1));
        view.setForegroundColor(Color.TRANSPARENT);
        Bitmap bitmap = draw(view);
        assertEquals(CHECKERS, bitmap.getPixel(1, 1));
        assertEquals(Color.RED, bitmap.getPixel(50, 50)); // the slash through the centre
    }

    @Test
    public void alphaStripFadesFromTheCheckersToTheOpaqueColour() {
        AmbilWarnaAlpha view = new AmbilWarnaAlpha(context, null);
        // Alpha 0x80 with full blue, so the strip should run from opaque blue at the top to a
        // roughly half-transparent blue over the grey checks at the bottom.
        view.setColor(0x800000ff);
        Bitmap bitmap = draw(view);
        int top = bitmap.getPixel(50, 0);
        assertEquals(255, Color.blue(top));
        assertTrue(Color.red(top) < 8);
        // At the bottom the 204 grey of the checks is only partly covered, so red stays high; at
        // the top red stays near zero.
        assertTrue(Color.red(bitmap.getPixel(50, 99)) > 190); // the checkers show through
    }
}
