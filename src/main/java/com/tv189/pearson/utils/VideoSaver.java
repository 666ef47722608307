/*
 * Adds a finished video file to the MediaStore video table and asks the media scanner to scan it,
 * showing a toast with the outcome. A missing path or one that is not a regular file stops early
 * with false. Otherwise true is returned even if the insert fails, because that failure is only
 * logged.
 */
package com.tv189.pearson.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

/**
 * 把合成好的视频登记到系统媒体库，使其出现在本地相册里
 */
public class VideoSaver {

    public static boolean save(Context context, String path, long showTime, int width, int height, int totalMs) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            ToastUtils.showToast(context, "视频文件不存在");
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DATE_TAKEN, showTime);
        // showTime is in milliseconds; DATE_TAKEN keeps that value, while DATE_ADDED is in
        // seconds, so 12345 ms is stored as 12.
        values.put(MediaStore.Video.Media.DATE_ADDED, showTime / 1000);
        values.put(MediaStore.Video.Media.WIDTH, width);
        values.put(MediaStore.Video.Media.HEIGHT, height);
        values.put(MediaStore.Video.Media.DURATION, totalMs);
        try {
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.e("VideoSaver", "insert " + path, e);
        }
        // The scan broadcast is sent even when the insert failed, so the scanner can still index
        // the file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtils.showToast(context, "已保存到本地");
        return true;
    }
}
