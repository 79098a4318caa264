/*
 * Long-pressing a favorite selects it the same way a tap does, then asks for confirmation in a
 * dialog that shows the favorite's picture and name. Deletion goes through
 * DeleteFavoriteClickListener, which calls back into the activity. Cancel only closes the dialog
 * and leaves the favorite selected.
 */
package com.meldatia.app.bubbledoodles;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
	FavoriteLongClickListener(MainActivity ref) {
		this.activity = ref;
	}
	
    final MainActivity activity;

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.favAdapter.setSelectedIndex(position);
		activity.selectedFavIndex = position;
		activity.selectedFav = new LevelConfig(activity, activity.favEntries[activity.selectedFavIndex]);
		activity.txtFavName.setText(activity.selectedFav.name);

		LinearLayout layout = new LinearLayout(activity.context);
		layout.setOrientation(LinearLayout.VERTICAL);
    	layout.setGravity(Gravity.CENTER);
    	// Bottom padding is one thirty-second of the screen height; for example, a 1920 px tall
    	// screen gives 60 px.
    	layout.setPadding(0, 0, 0, activity.screenHeight / 32);

    	ImageView img = new ImageView(activity.context);
		// decodeFile returns null for a missing or unreadable file, and that leaves the image view
		// empty.
		img.setImageBitmap(BitmapFactory.decodeFile(activity.selectedFav.imagePath));
		layout.addView(img);

        TextView txtFavName = new TextView(activity.context);
        // Text size scales with screenSize using integer division; for example, 1080 / 28 gives
        // 38.
        activity.setTextSize(txtFavName, MainActivity.screenSize / 28);
        txtFavName.setTextColor(Color.WHITE);
		txtFavName.setGravity(Gravity.CENTER);
        txtFavName.setText(activity.selectedFav.name);
        layout.addView(txtFavName);

        // The preview is sized from a quarter of the screen width and a quarter of its height.
        activity.resizeView(img, activity.screenWidth / 4, activity.screenHeight / 4, 0);
        
        new AlertDialog.Builder(activity.context)
        .setIcon(R.drawable.ic_delete)
        .setTitle("Delete Favorite?")
        .setView(layout)
		.setPositiveButton("Yes, Delete", new DeleteFavoriteClickListener(this))
		.setNegativeButton("Cancel", null)
		.show();
        
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
