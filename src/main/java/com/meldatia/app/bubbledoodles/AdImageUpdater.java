/*
 * Runs on the UI thread on each rotation tick. It swaps the exit dialog's ad icon between two
 * bundled images and the loaded ad bitmap, then advances the shared frame counter.
 */
package com.meldatia.app.bubbledoodles;

import android.widget.ImageView;

class AdImageUpdater implements Runnable {
    final AdRotationTask rotationTask;
    private final ImageView adIcon;

    AdImageUpdater(AdRotationTask rotationTask, ImageView adIcon) {
        this.rotationTask = rotationTask;
        this.adIcon = adIcon;
    }

    @Override
    public void run() {
        // The frame modulo 4 picks the image: 0 shows the get-app image, 1 the default image, and
        // 2 or 3 the loaded bitmap, so the bitmap holds for two ticks out of four. For example,
        // frame 6 gives index 2, which shows the bitmap.
        int index = rotationTask.dialog.adFrame % 4;
        if (index == 0)
            adIcon.setImageResource(R.drawable.ad_getapp);
        else if (index == 1)
            adIcon.setImageResource(R.drawable.ad_default);
        else
            adIcon.setImageBitmap(rotationTask.dialog.adBitmap);

        // The counter lives on the dialog, so the next tick sees the next frame; show() resets it
        // to 0.
        rotationTask.dialog.adFrame++;
    }
}
