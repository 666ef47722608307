/*
 * Holds the display's pixel height, width and density dpi in a lazily created singleton; the
 * values stay 0 until init() reads them from the window manager's default display.
 */
package com.tv189.pearson.mediaplayer;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenInfo {

	private int height;
	private int width;
	private int density;
	private Context context;

	private static ScreenInfo instance;

	public static synchronized ScreenInfo getInstance() {
		if (instance == null) {
			instance = new ScreenInfo();
		}
		return instance;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	private ScreenInfo() {
	}

	/**
	 * Writes through getInstance(), which is this same object because the constructor is private;
	 * the context is also kept in a field.
	 */
	public void init(Context context) {
		this.context = context;
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		ScreenInfo.getInstance().setHeight(dm.heightPixels);
		ScreenInfo.getInstance().setWidth(dm.widthPixels);
		ScreenInfo.getInstance().setDensity(dm.densityDpi);

	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public void setDensity(int density) {
		this.density = density;
	}

}
