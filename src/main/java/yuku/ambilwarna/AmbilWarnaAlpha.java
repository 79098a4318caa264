/*
 * Draws an alpha preview: a checkerboard tiled over the whole view, with a vertical gradient on
 * top. The gradient runs from the given color fully transparent at the bottom to fully opaque at
 * the top. setColor rebuilds the gradient and repaints, and onDraw stretches both layers to the
 * measured size.
 */
package yuku.ambilwarna;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class AmbilWarnaAlpha extends View {
	private GradientDrawable gradient;
	private BitmapDrawable checkers;
	int[] colors;

	public AmbilWarnaAlpha(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AmbilWarnaAlpha(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Called first so the gradient exists before any draw; onDraw needs both it and the
		// checkers.
		setColor(Color.TRANSPARENT);

		checkers = (BitmapDrawable) getResources().getDrawable(R.drawable.ambilwarna_checkers);
		checkers.setTileModeX(Shader.TileMode.REPEAT);
		checkers.setTileModeY(Shader.TileMode.REPEAT);
	}

	@SuppressLint("NewApi")
	public void setColor(int color) {
		if (colors == null) {
			colors = new int[2];
		}
		// Only the RGB part is kept, and its alpha is forced to 0 and 255: 0x80FF0000 gives
		// 0x00FF0000 and 0xFFFF0000.
		colors[0] = 0x00ffffff & color;
		colors[1] = 0xff000000 | color;
		// GradientDrawable.setColors needs Jelly Bean or later. Older devices, and the first call
		// from init, build a new drawable instead.
		if (gradient != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			gradient.setColors(colors);
		} else {
			gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		checkers.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
		checkers.draw(canvas);
		gradient.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
		gradient.draw(canvas);
	}
}
