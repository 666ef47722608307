/*
 * Uses the package name as the app id; the context must be non-null.
 */
package cn.jiguang.util;

import android.content.Context;

/**
 * 应用标识.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
