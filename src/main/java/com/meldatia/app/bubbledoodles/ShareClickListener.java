/*
 * Shares the app's share URL as plain text on click.
 */
package com.meldatia.app.bubbledoodles;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    ShareClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.shareText();
    }
}
