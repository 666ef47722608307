package com.tv189.pearson.utils;

import android.content.Context;

public class DensityUtils2 {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest for non-negative values: 5 dp at density
        // 1.5 gives 7.5 + 0.5, which is 8 px.
        return (int) (dp * density + 0.5);
    }

}
