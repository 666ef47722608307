/*
 * Asks for the RECORD_AUDIO runtime permission on Android 6.0 (API 23) and later when it is not
 * already granted.
 */
package com.tv189.pearson.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * 请求语音功能权限
     */
    public static void requestAudioPermission(Context context) {
        //请求语音功能权限
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }
        }
    }


}
