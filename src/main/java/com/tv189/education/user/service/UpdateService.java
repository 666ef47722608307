/*
 * onStartCommand reads the two extras, registers a low-importance channel on API 26 and later,
 * posts a 0% progress notification, prepares the target file and starts a worker thread running
 * download. That thread updates the notification through the builder and manager fields set on the
 * main thread, always under the same id. The downloading flag blocks further starts until
 * onDownloadFinished clears it.
 */
package com.tv189.education.user.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.tv189.education.user.R;
import com.tv189.education.user.util.ApkFileUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK named by the extras Key_App_Name and Key_Down_Url into
 * ApkFileUtils.apkFile, shows the progress as a notification and hands the result to
 * UpdateHandler: what 1 when the download finished, what 0 when it failed.
 */
public class UpdateService extends Service {

    private static final String TAG = "UpdateService";
    private static final String CHANNEL_ID = "app_update";

    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    Notification notification;
    PendingIntent contentIntent;

    private UpdateHandler handler;
    /**
     * True from when a worker thread is started; while it is true, start commands are ignored.
     */
    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY is returned on every path, so a killed service is not recreated to
        // resume a download.
        if (intent == null || downloading) {
            return START_NOT_STICKY;
        }
        String appName = intent.getStringExtra("Key_App_Name");
        final String downUrl = intent.getStringExtra("Key_Down_Url");
        handler = new UpdateHandler(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification needs an existing channel to be shown.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.icon_small_logo);
        notificationBuilder.setTicker(getString(R.string.app_name) + "开始下载");
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText("正在下载：0%");
        notificationBuilder.setProgress(100, 0, false);
        notificationBuilder.setOngoing(true);
        notification = notificationBuilder.build();
        // The layout id serves only as the notification id; download reposts under it, so one
        // notification is updated in place.
        notificationManager.notify(R.layout.update_notification_item, notification);
        // If the file cannot be prepared, result 0 is sent at once and no thread starts.
        if (!ApkFileUtils.createApkFile(appName)) {
            handler.sendEmptyMessage(0);
            return START_NOT_STICKY;
        }

        // Set on the main thread before the thread starts, so a start arriving meanwhile is
        // ignored.
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(download(downUrl) ? 1 : 0);
            }
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * 下载安装包到 ApkFileUtils.apkFile，每涨一个百分点更新一次通知
     */
    private boolean download(String downUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(downUrl).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // Is -1 when no length is sent; percent then stays 0 and the notification is not
            // updated while downloading.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(ApkFileUtils.apkFile, false);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // Long arithmetic avoids overflow; 150,000 of 10,000,000 bytes gives 1, so
                    // notify runs at most once per point, 100 times in all.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent > lastPercent) {
                        lastPercent = percent;
                        notificationBuilder.setContentText("正在下载：" + percent + "%");
                        notificationBuilder.setProgress(100, percent, false);
                        notificationManager.notify(R.layout.update_notification_item, notificationBuilder.build());
                    }
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
            // Resets the shared builder; no notify happens here, so the change shows when a
            // notification is next built from it.
            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setOngoing(false);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "download " + downUrl, e);
            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setOngoing(false);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 下载完成：直接打开安装界面（通知里的点击目标同样可以安装）
     */
    void onDownloadFinished() {
        // Lets the next start command begin a download.
        downloading = false;
        try {
            contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "open installer", e);
        }
    }
}
