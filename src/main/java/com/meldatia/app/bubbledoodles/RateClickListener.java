/*
 * Opens the rating URL resource through the dialog's openUrl.
 */
package com.meldatia.app.bubbledoodles;

import android.view.View;

class RateClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    RateClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.openUrl(dialog.activity.getString(R.string.rate_url));
    }
}
