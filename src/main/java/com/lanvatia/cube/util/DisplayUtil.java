/*
 * Converts between dip and pixel sizes using display density, maps scores to levels, and counts
 * words.
 */
package com.lanvatia.cube.util;

import android.content.Context;

public class DisplayUtil {

	public static int dipToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results: 3 dip at density 1.5 gives
		// 4.5 + 0.5, so 5.
		return (int) (dipValue * scale + 0.5f);
	}
	
	public static int pxToDip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * Lower bounds 85, 70 and 55 give levels 4, 3 and 2, so 70 gives 3 and 54 gives 1.
	 */
	public static int getScoreLevel(int score){
		if (score >= 85)
			return 4;
		else if (score >= 70)
			return 3;
		else if (score >= 55)
			return 2;
		return 1;
		
	}
	
	public static long countWords(String text) {
        return text.trim().split("\\W+").length;
    }
}
