/*
 * Draws a color swatch inside the view's padding, over a tiled checkerboard. A color with any
 * alpha fills that area and centers an optional drawable on top. A fully transparent color draws a
 * red circle with a diagonal slash instead. setForegroundColor stores the color and transparency
 * flag and repaints. getForegroundColor returns that color.
 */
package yuku.ambilwarna;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ColorView extends View {
    private Paint foregroundPaint;
    private Drawable foregroundDrawable;
    private Drawable checkers;
	private boolean transparent;
    
	private RectF ovalBounds;
	private Paint ringPaint;
	private float density;

	public ColorView(Context context) {
		super(context);
		init(context);
	}
	
	public ColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		
		checkers = context.getResources().getDrawable(R.drawable.ambilwarna_checkers_tiled);
		
        foregroundPaint = new Paint();
        foregroundPaint.setStyle(Paint.Style.FILL);
	}
	
	public void setForegroundColor(int color) {
		// The long mask avoids sign extension, so alpha is 0 to 255: 0x80FF0000 gives 128. Only
		// alpha exactly 0 counts as transparent.
		int a = (int) ((color & 0xFF000000L) >> 24);
		
		transparent = a == 0;

		foregroundPaint.setColor(color);		
	    invalidate();
	}
	
	public void setForegroundDrawable(Drawable d) {
		// No repaint is requested here; the drawable shows on the next draw.
		foregroundDrawable = d;
		foregroundDrawable.getIntrinsicWidth();
		foregroundDrawable.getIntrinsicHeight();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int pl = getPaddingLeft();
		int pr = getPaddingRight();
		int pt = getPaddingTop();
		int pb = getPaddingBottom();
		
		// r and b are the content width and height, not edge coordinates.
		int r = getMeasuredWidth() - pl - pr;
		int b = getMeasuredHeight() - pt - pb;
		
		checkers.setBounds(pl, pt, r + pl, b + pt);
		checkers.draw(canvas);
		
		if (!transparent) {
			canvas.drawRect(pl, pt, r + pl, b + pt, foregroundPaint);
			
			if (foregroundDrawable != null) {
				int w = foregroundDrawable.getIntrinsicWidth();
				int h = foregroundDrawable.getIntrinsicHeight();
				// Centers the drawable in the content: r=100, w=40, pl=10 gives tL=40.
				int tL = (r - w) / 2 + pl;
				int tT = (b - h) / 2 + pt;
				foregroundDrawable.setBounds(tL, tT, w + tL, h + tT);
				foregroundDrawable.draw(canvas);
			}
		} else {
	        // The ring paint and oval bounds are created once, on the first transparent draw, and
	        // then reused.
	        if (ringPaint == null) {
	        	ringPaint = new Paint();
	        	ringPaint.setStrokeWidth(3.5f * density);
	        	ringPaint.setStyle(Paint.Style.STROKE);
	        	ringPaint.setColor(Color.RED);
				ringPaint.setAntiAlias(true);
				
				ovalBounds = new RectF();
	        }
		
			// The circle is the shorter content side less 4 dp, a 2 dp margin each side for the
			// 3.5 dp stroke. Example: r=100, b=80, density 2 gives d=72, lOffset=14, tOffset=4.
			int d = r < b? r - (int) (4 * density): b - (int) (4 * density);
			int lOffset = (r - d) / 2;
			int tOffset = (b - d) / 2;
			ovalBounds.bottom = b - tOffset + pt;
			ovalBounds.top = tOffset + pt;
			ovalBounds.left = lOffset + pl;
			ovalBounds.right = r - lOffset + pl;
			
			canvas.drawOval(ovalBounds, ringPaint);
			
			int cX = r / 2 + pl;
			int cY = b / 2 + pt;
			
			// These are opposite points on the circle. With y growing downward, the slash runs
			// from lower right to upper left.
			double rad1 = Math.PI * .25;
			double rad2 = Math.PI * 1.25;
			int radius = d / 2;
			
			canvas.drawLine((int) (cX + radius * Math.cos(rad1)), (int) (cY + radius * Math.sin(rad1)), (int) (cX + radius * Math.cos(rad2)), (int) (cY + radius * Math.sin(rad2)), ringPaint);
		}
	}
	
	public int getForegroundColor() {
		return foregroundPaint.getColor();
	}
}
