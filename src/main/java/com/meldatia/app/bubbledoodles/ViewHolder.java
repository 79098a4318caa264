/*
 * Keeps the icon and label views of one favourites cell, stored in the cell's tag.
 */
package com.meldatia.app.bubbledoodles;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final FavoriteAdapter adapter;
    ImageView icon;
    TextView label;

    ViewHolder(FavoriteAdapter adapter) {
        this.adapter = adapter;
    }
}
