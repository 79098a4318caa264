/*
 * A Timer task that hands each tick to the UI thread as an AdImageUpdater sharing this task's
 * dialog and icon view.
 */
package com.meldatia.app.bubbledoodles;

import android.widget.ImageView;

import java.util.TimerTask;

class AdRotationTask extends TimerTask {
    final ExitDialog dialog;
    private final ImageView adIcon;

    AdRotationTask(ExitDialog dialog, ImageView adIcon) {
        this.dialog = dialog;
        this.adIcon = adIcon;
    }

    @Override
    public void run() {
        // Timer threads must not touch views, so the image swap is posted to the activity's UI
        // thread.
        dialog.activity.runOnUiThread(new AdImageUpdater(this, adIcon));
    }
}
