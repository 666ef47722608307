/*
 * Turns download-result messages into the update service's final notification on the main thread:
 * what 1 builds an install intent for ApkFileUtils.apkFile and posts a "tap to install"
 * notification, what 0 posts a failure notice, and any other code is ignored. Both cases write
 * into the owning UpdateService's notification builder, manager and contentIntent fields, and end
 * with stopSelf, so the service shuts down after reporting.
 */
package com.tv189.education.user.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.tv189.education.user.R;
import com.tv189.education.user.config.AppContext;
import com.tv189.education.user.util.ApkFileUtils;

class UpdateHandler extends Handler {
    final UpdateService service;

    UpdateHandler(UpdateService service) {
        this.service = service;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //7.0 之前直接打开，7.0之后需要配置provider才可以
                Intent i = new Intent(Intent.ACTION_VIEW);

                if (Build.VERSION.SDK_INT >= 24) {
                    //给目标应用一个临时授权
                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri apkUri = FileProvider.getUriForFile(service, "com.tv189.pearson.lew.fileProvider", ApkFileUtils.apkFile);
                    i.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    i.setDataAndType(Uri.fromFile(ApkFileUtils.apkFile), "application/vnd.android.package-archive");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Stored on the service rather than locally because the failure branch reads the
                // same field; request code 0 and flags 0.
                service.contentIntent = PendingIntent.getActivity(service, 0, i, 0);
                service.notification.flags = Notification.FLAG_AUTO_CANCEL;
                service.notificationBuilder.setSmallIcon(R.drawable.icon_small_logo);
                service.notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.icon_large_logo));
                service.notificationBuilder.setTicker(service.getString(R.string.app_name) + "下载完成");
                service.notificationBuilder.setContentTitle(service.getString(R.string.app_name));
                service.notificationBuilder.setContentText("点击安装应用");
                service.notificationBuilder.setWhen(System.currentTimeMillis());
                service.notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
                service.notificationBuilder.setAutoCancel(true);
                service.notificationBuilder.setContentIntent(service.contentIntent);
                Notification doneNotification = service.notificationBuilder.build();
                // Both branches post under the same id, so each replaces any notification already
                // shown with that id instead of adding a second one.
                service.notificationManager.notify(R.layout.update_notification_item, doneNotification);
                AppContext.onEvent("printLog");
                // Called before stopSelf so the service is told of completion while it is still
                // running.
                service.onDownloadFinished();
                service.stopSelf();
                break;
            case 0:
                // The builder keeps whatever it was last given, so settings not reset here, such
                // as the title, carry over; only text, icon, time, defaults, auto-cancel and
                // intent are set again.
                service.notificationBuilder.setContentText(service.getString(R.string.app_name) + "下载失败");
                service.notificationBuilder.setSmallIcon(R.drawable.icon_small_logo);
                service.notificationBuilder.setWhen(System.currentTimeMillis());
                service.notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
                service.notificationBuilder.setAutoCancel(true);
                service.notificationBuilder.setContentIntent(service.contentIntent);
                Notification failNotification = service.notificationBuilder.build();
                service.notificationManager.notify(R.layout.update_notification_item, failNotification);
                service.stopSelf();
                break;
        }

    }
}
