/*
 * Tapping a favorite marks it as selected in the adapter and rebuilds its LevelConfig from the
 * stored entry at that position. It then shows the favorite's name and loads it straight away, as
 * if the load button had been pressed.
 */
package com.meldatia.app.bubbledoodles;

import android.view.View;
import android.widget.AdapterView;

class FavoriteClickListener implements AdapterView.OnItemClickListener {
	FavoriteClickListener(MainActivity ref) {
		this.activity = ref;
	}
	
    final MainActivity activity;

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.favAdapter.setSelectedIndex(position);
		activity.selectedFavIndex = position;
		// selectedFav is rebuilt from favEntries at the tapped position.
		activity.selectedFav = new LevelConfig(activity, activity.favEntries[activity.selectedFavIndex]);
		activity.txtFavName.setText(activity.selectedFav.name);
		activity.btnLoadFavClicked(null);
	}
}
