/*
 * ImageView that turns every bitmap passed to setImageBitmap into a circular crop.
 * makeCircleBitmap takes a square of side min(width, height) from the source. It paints an opaque
 * round rect with radius half that side, which makes a circle, on a transparent ARGB_8888 canvas.
 * It then draws the source with SRC_IN so that only pixels inside the circle stay.
 */
package com.tv189.pearson.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
	public CircleImageView(Context context){
		super(context);
	}
	public CircleImageView(Context context ,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	/**
	 * 将图片处理成圆形
	 */
	public Bitmap makeCircleBitmap(Bitmap bitmap) {
		int bitmapW = bitmap.getWidth();
		int bitmapH = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		// Portrait or square sources take the top square, which is not centred vertically. For
		// example, 100×150 gives src (0,0,100,100), a 100×100 output and radius 50.
		if (bitmapW <= bitmapH) {
			roundPx = bitmapW / 2;
			left = 0;
			top = 0;
			right = bitmapW;
			bottom = bitmapW;
			bitmapH = bitmapW;

			dst_left = 0;
			dst_top = 0;
			dst_right = bitmapW;
			dst_bottom = bitmapW;
		} else {
			// Landscape sources take the horizontally centred square. For example, 200×100 gives
			// clip 50, src (50,0,150,100), a 100×100 output and radius 50. Both divisions are
			// integer divisions, so 101/2 becomes 50.
			roundPx = bitmapH / 2;
			float clip = (bitmapW - bitmapH) / 2;
			left = clip;
			right = bitmapW - clip;
			top = 0;
			bottom = bitmapH;
			bitmapW = bitmapH;
			dst_left = 0;
			dst_top = 0;
			dst_right = bitmapW;
			dst_bottom = bitmapH;
		}
		Bitmap output = Bitmap.createBitmap(bitmapW, bitmapH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		int color = 0xFF424242;
		paint.setColor(color);
		// Only the mask's alpha matters for SRC_IN. The grey colour itself never shows.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
	
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		// The circular copy, not the bitmap passed in, is what the view displays.
		Bitmap bitmap =makeCircleBitmap(bm);
		super.setImageBitmap(bitmap);
	}
}
