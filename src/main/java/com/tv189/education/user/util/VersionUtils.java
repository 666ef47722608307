package com.tv189.education.user.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class VersionUtils {
    public static String getVersionName(Context context) {
        // Returned when the package below is not installed.
        String versionName = "0.0.0.0";

        // Looks up this fixed package name, not the calling context's own package.
        String packName = "com.tv189.pearson.lew";

        try {
            PackageInfo packageInfo =
                context.getPackageManager().getPackageInfo(packName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("VersionUtils", e.getMessage());
        }

        return versionName;
    }
}
