/*
 * Reports the download of one unit to the service's foreground notification and to the registered
 * download callback. The download is started by the binder's startDownload. Every handler rebuilds
 * a DownloadItem for its unit through the service. Most handlers forward that item only when its
 * book id is non-empty and equals the app's current book id, so events for another book are not
 * reported. onExecute puts the service in the foreground, while afterSuccess and afterError leave
 * it only when countUpdatingBooks reports that no unit is still updating. The callbacks are held
 * weakly, so each use checks both the reference and its target.
 */
package com.tv189.pearson.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.tv189.pearson.ElipApp;
import com.tv189.pearson.activity.BookDownloadActivity;
import com.tv189.pearson.aidl.DownloadItem;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.update.ilip.unit.UpdateListener;

class BookDownloadListener extends UpdateListener {

    /**
     * Gives every handler access to the shared service state (bookId, callbackRef,
     * bookCallbackRef, notificationManager, currentItem) and to the binder's deleteDownload.
     */
    final DownloadBinder binder;

    /**
     * Key of the unit this listener follows; each handler uses it to rebuild the item and to
     * address the callback.
     */
    final String unitId;

    BookDownloadListener(DownloadBinder binder, String unitId) {
        this.binder = binder;
        this.unitId = unitId;
    }

    @Override
    public void onExecute() {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                binder.service);

        Intent intent = new Intent(binder.service, BookDownloadActivity.class);
        intent.putExtra("resourceId", binder.service.bookId)
                .putExtra("bookName", binder.service.bookName)
                .putExtra("flag", true);
        // currentItem is set before the notification is built; afterSuccess replaces it again when
        // this turns out to be the last updating unit.
        binder.service.currentItem = binder.service.createDownloadItem(unitId);
        // With request code 0 and FLAG_UPDATE_CURRENT, a later download updates the extras of the
        // existing pending intent, so tapping the notification opens the latest book id and name.
        mBuilder.setContentIntent(PendingIntent.getActivity(binder.service, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT));
        mBuilder.setSmallIcon(R.drawable.icon_small_logo);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(binder.service.getResources(),
                R.drawable.icon_large_logo));
        mBuilder.setTicker("下载任务进行中...");
        mBuilder.setContentTitle("正在下载...");
        mBuilder.setContentText("下载任务进行中");
        Notification notf = mBuilder.build();

        // Foreground id 1 keeps the service running during the download; notificationManager is
        // created lazily and then cancels id 2, so a notification posted under that id is removed.
        binder.service.startForeground(1, notf);
        if (binder.service.notificationManager == null) {
            binder.service.notificationManager = (NotificationManager) binder.service
                    .getSystemService(Activity.NOTIFICATION_SERVICE);
        }
        binder.service.notificationManager
                .cancel(2);

        // With no callback or a collected one, only the notification work above is done and
        // nothing is reported.
        if (binder.service.callbackRef == null) return;
        if (binder.service.callbackRef.get() == null) return;
        DownloadItem item = binder.service.createDownloadItem(unitId);
        Log.i("BDService", "onExecute unitId:" + item.getUnitId() + " bookId:" + item.getBookId() + " cBookId:" + ElipApp.getInstance().getCurrentBookId());
        // Items without a book id, or belonging to a book other than the one currently open, are
        // not forwarded.
        if (TextUtils.isEmpty(item.getBookId())) {
            return;
        }
        if (!ElipApp.getInstance().getCurrentBookId().equals(item.getBookId())) {
            return;
        }
        try {
            // Reports the added unit with code 2, the same code this listener passes to saveUnit,
            // removeUnit, updateUnit and openUnit.
            binder.service.callbackRef.get().addUnit(item, unitId, 2);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterProgressUpdated(double total, double current) {

        DownloadItem item = binder.service.createDownloadItem(unitId);
        Log.i("BDService", "afterProgressUpdated" + "total:" + total + "current:" + current + " unitId:" + item.getUnitId() + " bookId:" + item.getBookId() + " cBookId:" + ElipApp.getInstance().getCurrentBookId());
        if (TextUtils.isEmpty(item.getBookId())) {
            return;
        }
        if (!ElipApp.getInstance().getCurrentBookId().equals(item.getBookId())) {
            return;
        }
        try {
            // Each callback is checked on its own, so the unit can be saved while the book view is
            // absent and the reverse; the book view gets the book-wide value from
            // calculateProgress.
            if (binder.service.callbackRef != null && binder.service.callbackRef.get() != null) {
                binder.service.callbackRef.get().saveUnit(item, unitId, 2);
            }
            if (binder.service.bookCallbackRef != null && binder.service.bookCallbackRef.get() != null) {
                binder.service.bookCallbackRef.get().setUnitMode(binder.service.calculateProgress());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterError(Throwable tr) {
        DownloadItem item = binder.service.createDownloadItem(unitId);
        // The book check is kept as a flag instead of an early return because the foreground and
        // delete steps below must run for any book; only the removeUnit report is limited to the
        // current one.
        boolean isCurrentBook = !TextUtils.isEmpty(item.getBookId())
                && ElipApp.getInstance().getCurrentBookId().equals(item.getBookId());
        Log.i("BDService", "afterError:" + tr.toString());

        // Leaves the foreground only when no unit is still updating, so one failed unit does not
        // drop the notification while others run.
        if (binder.service.countUpdatingBooks() == 0) {
            binder.service.stopForeground(true);
            binder.service.showNotification(2);
        }
        try {
            // The inner finally makes deleteDownload run even when removeUnit throws;
            // deleteDownload stops the unit and may again leave the foreground and show
            // notification 3, and a RemoteException from either call is caught by the outer try.
            try {
                if (isCurrentBook && binder.service.callbackRef != null && binder.service.callbackRef.get() != null) {
                    binder.service.callbackRef.get().removeUnit(binder.service.createDownloadItem(unitId), unitId, 2);
                }
            } finally {
                binder.service.binder.deleteDownload(unitId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void afterSuccess() {
        DownloadItem item = binder.service.createDownloadItem(unitId);
        Log.i("BDService", "afterSuccess unitId:" + item.getUnitId() + " bookId:" + item.getBookId() + " cBookId:" + ElipApp.getInstance().getCurrentBookId());
        // The finished state is stored before any book check, so it is persisted even for a book
        // that is not open.
        item.setFirstDownload(false);
        binder.service.saveUnitStatus(item, "book_finish");
        binder.service.saveUnitFlag(item, false);

        if (binder.service.countUpdatingBooks() == 0) {
            binder.service.stopForeground(true);
            // currentItem is replaced with the finished item just before showNotification(1), and
            // only when this was the last updating unit.
            binder.service.currentItem = item;
            binder.service.showNotification(1);
        }
        // Unlike the other handlers, this skips only a non-null book id that differs from the
        // current one; a null book id still reaches updateUnit.
        if (item.getBookId() != null && !ElipApp.getInstance().getCurrentBookId().equals(item.getBookId())) {
            return;
        }
        Log.i("BDService", "afterSuccess");
        try {
            if (binder.service.callbackRef != null && binder.service.callbackRef.get() != null) {
                binder.service.callbackRef.get().updateUnit(item, unitId, 2);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void afterFinish() {
        DownloadItem item = binder.service.createDownloadItem(unitId);
        Log.i("BDService", "afterFinish unitId:" + item.getUnitId() + " bookId:" + item.getBookId() + " cBookId:" + ElipApp.getInstance().getCurrentBookId());
        if (TextUtils.isEmpty(item.getBookId())) {
            return;
        }
        if (!ElipApp.getInstance().getCurrentBookId().equals(item.getBookId())) {
            return;
        }
        try {
            if (binder.service.callbackRef != null && binder.service.callbackRef.get() != null) {
                // openUnit receives only the unit id and code 2, no item.
                binder.service.callbackRef.get().openUnit(unitId, 2);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

}
