/*
 * Opens the purchase link, whose string resource is looked up by the name "buy_url" in the app's
 * package when the button is clicked.
 */
package com.meldatia.app.bubbledoodles;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    BuyClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.openUrl(dialog.activity.getString(dialog.activity.getResources().getIdentifier("buy_url", "string", dialog.packageName)));
    }
}
