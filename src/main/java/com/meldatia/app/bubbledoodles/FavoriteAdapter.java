/*
 * Shows each item string as a list cell holding a text label and a thumbnail decoded from a file,
 * and draws a rounded border on one selected cell. Items are '~'-separated strings: the seventh
 * field is the label and the fifth a file path. Cell sizing is done once when a cell is inflated
 * and kept through a ViewHolder in the view's tag. Text, image and background are reset on every
 * call, so recycled cells show the right item. setSelectedIndex moves the border and redraws the
 * list.
 */
package com.meldatia.app.bubbledoodles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class FavoriteAdapter extends BaseAdapter {
    private Context context;
    String[] items;
    int selected = -1;
    int cellSize, margin;

    public FavoriteAdapter(Context context, String[] items, int cellSize) {
        this.context = context;
        this.items = items;
        this.cellSize = cellSize;
        margin = cellSize/8;
    }

    public int getCount() {
        return items.length;
    }

    public Object getItem(int position) {
        return items[position];
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder(this);
        if(convertView == null) {//first time inflation
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fav_cell, null);
            holder.label = convertView.findViewById(R.id.text);
            // Text size scales with the cell: cellSize 560 gives 20 pixels.
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize/28);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.icon.setPadding(cellSize/48, cellSize/48, cellSize/48, 0);
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
            // The icon box is cellSize/5 by cellSize/4, the same bounds passed to decodeScaled
            // below.
            lp.width = cellSize/5;
            lp.height = cellSize/4;
            holder.icon.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The -1 limit keeps trailing empty fields, so field positions stay fixed; each item needs
        // at least seven fields.
        String[] data = items[position].split("~",-1);
        holder.label.setText(data[6]);
        String mediaPath = data[4];
        // A null bitmap and any exception from decoding both fall back to the alert drawable.
        try {
            Bitmap thumbnail = decodeScaled(mediaPath, cellSize/5, cellSize/4);
            if (thumbnail != null) {
                holder.icon.setImageBitmap(thumbnail);
            } else {
                holder.icon.setImageResource(R.drawable.alert);
            }
        } catch (Exception e) {
            holder.icon.setImageResource(R.drawable.alert);
        }

        if( position == selected ) {
            convertView.setBackgroundResource(R.drawable.border_rounded);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    /**
     * Decodes in two passes: the first reads only the image size, the second decodes at a reduced
     * sample size. The ratio is the smaller of the two integer ratios, so the result stays at
     * least as large as the box in both directions. Example: a 2000x1500 image with w=112, h=140
     * gives min(17, 10)=10; Android rounds this down to a power of two, 8, giving 250x187. A ratio
     * of 0 or 1 decodes at full size.
     */
    Bitmap decodeScaled(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int ow = options.outWidth;
        int oh = options.outHeight;
        int scale = Math.min( ow/w, oh/h );
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        options.inPurgeable = true; // if out of memory, gc
     	return BitmapFactory.decodeFile(path, options); 
    }

    /**
     * notifyDataSetChanged makes getView run again, moving the border to the new cell; -1 marks
     * none.
     */
    public void setSelectedIndex(int position) {
        selected = position;
        notifyDataSetChanged();
    }
}
