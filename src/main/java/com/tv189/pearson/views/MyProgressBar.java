/*
 * Draws an optional white text label on top of the progress bar and redraws whenever progress is
 * set to 0.
 */
package com.tv189.pearson.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgressBar extends ProgressBar {

	private Paint paint;
	private String text;
	
	public MyProgressBar(Context context) {
		super(context);
		initPaint();
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public MyProgressBar(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint(){
		paint = new Paint();
		paint.setColor(Color.WHITE);
	}
	
	public void setText(String text){
		this.text = text;
	}

	/**
	 * Nothing is drawn over the bar until setText supplies a non-null value. The text
	 * is drawn at x = 10, vertically centred by height / 2 minus the bounds' centre.
	 */
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.text == null) {
			return;
		}
		
		Rect rect = new Rect();
		// A fixed size of 30 raw pixels, not scaled for screen density.
		paint.setTextSize(30);
		paint.getTextBounds(this.text, 0, this.text.length(), rect);
		int x = 10;
		// Example: height 60 and bounds from top -22 to bottom 0 give centerY -11, so y = 30 + 11
		// = 41.
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(this.text, x, y, this.paint);
	}

	@Override
	public synchronized void setProgress(int progress) {
		// ProgressBar skips its own redraw when the value is unchanged, and setText doesn't
		// invalidate, so this makes new text appear when a bar already at 0 is set to 0 again.
		if(progress == 0){
			invalidate();
		}
		super.setProgress(progress);
	}
	
}
