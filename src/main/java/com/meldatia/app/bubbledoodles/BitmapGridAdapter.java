/*
 * Supplies grid cells pairing the bitmap at a position with the caption at the same index. New
 * cells are inflated once and sized from the constructor's width, height and pixel text size.
 * Recycled cells only get their caption and bitmap replaced.
 */
package com.meldatia.app.bubbledoodles;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Grid adapter showing a bitmap with a caption in each cell
 */
public class BitmapGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * The count comes from this array, so texts must hold at least as many entries or getView
     * throws.
     */
    private Bitmap[] bitmaps;
    private String[] texts;
    private int width;
    private int height;
    /**
     * Interpreted as raw pixels, not scaled units.
     */
    private int textSize;

    public BitmapGridAdapter(Context context, Bitmap[] bitmaps, String[] texts, int width, int height, int textSize) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.texts = texts;
        this.width = width;
        this.height = height;
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        return bitmaps.length;
    }

    @Override
    public Object getItem(int position) {
        return bitmaps[position];
    }

    @Override
    public long getItemId(int position) {
        // All items report id 0, so the adapter offers no stable per-item ids.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        // Size, padding and border are set only when a cell is first inflated; a recycled view
        // keeps what it was given then.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.fav_cell, null);
            TextView tv = v.findViewById(R.id.text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            ImageView iv = v.findViewById(R.id.icon);
            // The padding is one eighth of the cell width on every side; for example, width 160
            // gives 20 pixels.
            int pd = width / 8;
            iv.setPadding(pd, pd, pd, pd);

            ViewGroup.LayoutParams params = iv.getLayoutParams();
            params.width = width;
            params.height = height;
            iv.setLayoutParams(params);
            iv.setBackgroundResource(R.drawable.border_1dp);
        }

        // Caption and bitmap are set on every call, because a recycled view still shows its
        // previous position's content.
        String text = texts[position];
        TextView tvFav = v.findViewById(R.id.text);
        tvFav.setText(text);

        ImageView ivFav = v.findViewById(R.id.icon);
        ivFav.setImageBitmap(bitmaps[position]);

        return v;
    }

}
