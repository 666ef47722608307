/*
 * Tells whether the WeChat client is installed by looking up its package name with the package
 * manager; a NameNotFoundException means it is absent.
 */
package com.tv189.pearson.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class WeixinUtils {
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    // 是否安装了微信客户端
    public static boolean isWeixinAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
