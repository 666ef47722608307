/*
 * Reads the app key from the running package's manifest meta-data under "JPUSH_APPKEY".
 */
package cn.jiguang.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用信息: appKey取自AndroidManifest的meta-data "JPUSH_APPKEY".
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static String getAppKey(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Returns null when the package has no meta-data or lacks the key, and also when the
            // value is not a string, since Bundle.getString returns null for other types.
            return metaData == null ? null : metaData.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
