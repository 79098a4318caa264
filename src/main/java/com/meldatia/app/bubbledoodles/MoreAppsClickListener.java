/*
 * Opens the more-apps URL resource from the exit button row.
 */
package com.meldatia.app.bubbledoodles;

import android.view.View;

class MoreAppsClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    MoreAppsClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.openUrl(dialog.activity.getString(R.string.more_url));
    }
}
