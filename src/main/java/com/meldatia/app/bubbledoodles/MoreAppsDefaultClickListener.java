/*
 * Opens the more-apps URL resource when the default promotion panel is clicked.
 */
package com.meldatia.app.bubbledoodles;

import android.view.View;

class MoreAppsDefaultClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    MoreAppsDefaultClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.openUrl(dialog.activity.getString(R.string.more_url));
    }
}
