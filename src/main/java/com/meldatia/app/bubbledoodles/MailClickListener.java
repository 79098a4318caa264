/*
 * Opens the exit dialog's support email composer on click.
 */
package com.meldatia.app.bubbledoodles;

import android.view.View;

class MailClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    MailClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.sendEmail();
    }
}
