/*
 * Opens the market details page for the package given at construction.
 */
package com.meldatia.app.bubbledoodles;

import android.view.View;

class MarketClickListener implements View.OnClickListener {
    final ExitDialog dialog;
    private final String currPackageID;

    MarketClickListener(ExitDialog dialog, String currPackageID) {
        this.dialog = dialog;
        this.currPackageID = currPackageID;
    }

    @Override
    public void onClick(View view) {
        dialog.openUrl("market://details?id=" + currPackageID);
    }
}
