/*
 * Stops the ad image rotation when the exit dialog goes away.
 */
package com.meldatia.app.bubbledoodles;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ExitDialog dialog;

    DialogDismissListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The timer is only created when a bitmap was ready at show time, so it can still be null
        // here.
        if (dialog.adTimer != null) dialog.adTimer.cancel();
    }
}
