/*
 * Starts the Google+ share from the exit dialog on click.
 */
package com.meldatia.app.bubbledoodles;

import android.view.View;

class PlusShareClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    PlusShareClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.shareGooglePlus();
    }
}
