/*
 * Makes sure an empty <fileName>.apk exists in the LEW folder on external storage, and leaves both
 * paths in static fields for callers to read afterwards.
 */
package com.tv189.education.user.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class ApkFileUtils {
    public static File appDir, apkFile;

    /**
     * Returns false when external storage isn't mounted or creation throws; appDir and apkFile are
     * updated only when storage is mounted.
     */
    public static boolean createApkFile(String fileName) {
        boolean result = false;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appDir = new File(Environment.getExternalStorageDirectory() + "/LEW/");
            apkFile = new File(appDir + "/" + fileName + ".apk");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            if (!apkFile.exists()) {
                try {
                    apkFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return result;
                }
            }
            result = true;
        }

        return result;
    }
}
