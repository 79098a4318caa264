/*
 * Fills a grid with fixed-size square cells, each showing a drawable resource from imageIds in
 * order. The cell at the selected position gets a border. When a highlight bitmap is given,
 * position 11 shows it instead of its resource.
 */
package com.meldatia.app.bubbledoodles;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {

    private Context context;
    private int[] imageIds;
    private int cellSize, padding;
    private Bitmap highlight;
    private int selected;

    public ImageAdapter(Context context, int[] imageIds, int cellSize, int padding, int selected, Bitmap highlight) {
        this.context = context;
        this.imageIds = imageIds;
        this.cellSize = cellSize;
        this.padding = padding;
        this.selected = selected;
        this.highlight = highlight;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView;

        // Size, scale type and padding are set only when a cell is created; recycled cells keep
        // them.
        if(convertView == null) {
            imageView = new ImageView(context);
            imageView.setImageResource(imageIds[position]);
            imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(padding, padding, padding, padding);
        } else {
            imageView = (ImageView) convertView;
        }
        // The border is set on every call too, so a recycled view marks only the selected cell.
        if (position == selected) {
            imageView.setBackgroundResource(R.drawable.border_ui);
        } else {
            imageView.setBackgroundResource(0);
        }
        // The image is set on every call, because a recycled view may still hold the highlight
        // bitmap or another cell's image.
        if (highlight != null && position == 11) {
            imageView.setImageBitmap(highlight);
        } else {
            imageView.setImageResource(imageIds[position]);
        }

        return imageView;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id as a boxed Integer.
        return imageIds[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
