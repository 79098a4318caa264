/*
 * List adapter that builds each row from menu_text_row, with an HTML-formatted label and an icon
 * taken by position from parallel arrays. Text is sized in raw pixels. The icon is forced to a
 * square of iconSize, with padding derived from the text size.
 */
package com.meldatia.app.bubbledoodles;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class IconListAdapter extends ArrayAdapter<String> {

	private List<String> labels = null;
	private List<Integer> icons = null;
	private Context context = null;
	private int textSize = 0;
	private int iconSize = 0;
	
	public IconListAdapter(Context context, String[] labels, Integer[] icons, int textSize, int iconSize) {
		super(context, android.R.layout.select_dialog_item, labels);
		// icons needs at least as many entries as labels, because both lists are read with the
		// same position.
		this.labels = Arrays.asList(labels);
		this.icons = Arrays.asList(icons);
		this.context = context;
		this.textSize = textSize;
		this.iconSize = iconSize;
	}
	
	 public View getView(int position, View convertView, ViewGroup parent) {
	  LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  View row = null;
	  
	  // A recycled row is reused as it is, but its text, text size, icon, padding and icon size
	  // are all reset below, so nothing from its old position remains.
	  if(convertView==null){
	   row = inflater.inflate(R.layout.menu_text_row, null);
	  }else{
	   row=convertView;
	  }
	  
	  TextView tv = row.findViewById(R.id.txtMenuRow);
	  tv.setText(Html.fromHtml(labels.get(position)));
	  tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

	  ImageView img = row.findViewById(R.id.imgMenuRow);
	  img.setImageResource(icons.get(position));
	  // The padding is a quarter of the text size on three sides and half of it on the right; for
	  // example, textSize 40 gives 10, 10, 20, 10.
	  img.setPadding(textSize / 4, textSize / 4, textSize / 2, textSize / 4);
	  
	  ViewGroup.LayoutParams layout = img.getLayoutParams();
	  layout.width = layout.height = iconSize;
	  img.setLayoutParams(layout);
	  
	  return row;
	 }
}
