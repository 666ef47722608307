/*
 * Runs book unit downloads in the background and reports them to a bound client. onBind reads the
 * book id and name, startDownloads builds a UnitManager over that book's folder, and progress
 * reports are cached in unitTasks (unit key to UnitHandler). They are then turned into
 * DownloadItem rows held in downloadingBooks. Updates reach the client through the weakly held
 * callbackRef, only for the book that ElipApp marks as current and no more often than every 300 ms
 * per unit. onUnbind stops every task.
 */
package com.tv189.pearson.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.pearson.ElipApp;
import com.tv189.pearson.activity.BookDownloadActivity;
import com.tv189.pearson.aidl.BackgroundDownloadAidl;
import com.tv189.pearson.aidl.DownloadItem;
import com.tv189.pearson.aidl.MyUnitAidl;
import com.tv189.pearson.beans.DownLoadBean;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.BookBean;
import com.tv189.pearson.request.entity.BookEntity;
import com.tv189.pearson.request.entity.UnitLocalBean;
import com.tv189.pearson.update.UpdateHandler;
import com.tv189.pearson.update.ilip.entity.DownLoadInfo;
import com.tv189.pearson.update.ilip.entity.Unit;
import com.tv189.pearson.update.ilip.unit.UnitHandler;
import com.tv189.pearson.update.ilip.unit.UnitManager;
import com.tv189.pearson.utils.DateUtils;
import com.tv189.pearson.utils.FileUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * unitTasks is created in onCreate and bookId is set in onBind, so both must have run before
 * startDownloads or any progress report.
 */
public class BackgroudDownloadService extends Service {

    /**
     * 通知
     */
    NotificationManager notificationManager;

    /**
     * 用户当前正在下载的书籍列表
     */
    Map<String, DownloadItem> downloadingBooks = new HashMap<String, DownloadItem>();

    /**
     * 回调
     */
    WeakReference<com.tv189.pearson.aidl.UnitManager> callbackRef;

    /**
     * 单元任务
     * <p/>
     * unitId -- UnitHandler
     */
    Map<String, UnitHandler> unitTasks;

    /**
     * 用户当前正在查看下载页面的bookId
     */
    String currentBookId = "";

    UserInfoBeans.UserBean userBean;

    /**
     * 是否已经初始化结束
     */
    boolean initialized = false;

    /**
     * 当前书籍的id
     */
    String bookId;
    /**
     * bookId and bookName are overwritten on every bind and also feed the notification's tap
     * intent.
     */
    String bookName;

    /**
     * 计算所有正在下载任务的平均进度
     *
     * @return
     */
    final int calculateProgress() {
        // Averages getItemProgress over the items still updating, with integer division: items at
        // 40 and 75 give 115 / 2 = 57. With no item updating, the result is 100.
        int t = 0;
        int p = 0;
        Iterator<Map.Entry<String, DownloadItem>> it = downloadingBooks.entrySet()
                .iterator();
        while (it.hasNext()) {
            Map.Entry<String, DownloadItem> entry = it.next();
            if (entry.getValue().isUpdating()) {
                t += getItemProgress(entry.getValue());
                p++;
            }
        }
        if (p == 0) {
            return 100;
        } else {
            return t / p;
        }
    }

    /**
     * 获取下载任务进度
     *
     * @param item
     * @return
     */
    private int getItemProgress(DownloadItem item) {

        // p[0] acts as the total and p[1] as the amount done: {200, 50} gives 50 * 100 / 200 = 25.
        double[] p = item.getPercents();
        // When p[0] is -1, a p[1] of 0 maps to 0 and a p[1] of 1 maps to 100; any other p[1] falls
        // through to the division below.
        if ((int) p[0] == -1) {
            switch ((int) p[1]) {
                case 0:
                    return 0;
                case 1:
                    return 100;
            }
        }
        // A total of 0 returns 0 rather than dividing by zero.
        if (p[0] != 0) {
            return (int) (p[1] * 100 / p[0]);
        } else {
            return (int) p[0];
        }
    }

    /**
     * 根据单元任务生成下载条目并缓存
     *
     * @param unitId
     * @return
     */
    DownloadItem createDownloadItem(String unitId) {
        // unitId must already be a key of unitTasks, and the handler's unit must be non-null,
        // because setSortKey and setUrl below read it without a check.
        UnitHandler ut = unitTasks.get(unitId);
        DownloadItem item = new DownloadItem();
        if (ut.getUnit() != null
                && !TextUtils.isEmpty(ut.getUnit().getUtopic())) {
            item.setDownloadId(ut.getUnit().getUtopic());
        }
        item.setSavePath(ut.getDirectory().toString());
        // Status starts as canUpdate's text, "true" or "false", and is replaced further down by
        // the remote unit's status when that status is non-empty.
        item.setStatus(String.valueOf(ut.canUpdate()));
        item.setDownLoadInfo(ut.getDownloadInfo());
        if (ut.getRemoteUnit() != null && ut.getRemoteUnit().getValidityPeriod() != null) {
            // Keeps only the first ten characters of the remote validity period.
            item.setValidTime(
                    ut
                            .getRemoteUnit()
                            .getValidityPeriod().substring(0, 10));
        }
        item.setPercents(ut.getProgress());
        item.setUpdating(ut.isUpdating());
        item.setFirstDownload(ut.isEnabled());
        item.setSortKey(ut.getUnit().getUnitName());

        // Units in state NEW or NEED_UPDATE show as paused; only NEW units are also preselected.
        if (ut.getState().equals(
                UnitHandler.UpdateState.NEED_UPDATE)
                || ut.getState().equals(UnitHandler.UpdateState.NEW)) {
            item.setPaused(true);
        } else {
            item.setPaused(false);
        }

        if (ut.getState().equals(UnitHandler.UpdateState.NEW)) {
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }

        if (ut.getRemoteUnit() != null
                && !TextUtils.isEmpty( ut.getRemoteUnit().getStatus())) {
            item.setStatus(ut.getRemoteUnit().getStatus());
        }
        item.setUnitId(ut.getKey());
        item.setUrl(ut.getUnit()
                .getUtopic());
        // Prefers the local unit's book id and falls back to the remote unit's when the local one
        // is empty.
        item.setBookId(TextUtils.isEmpty(ut.getUnit()
                .getBookId()) ? ut.getRemoteUnit().getBookId()
                : ut.getUnit().getBookId());

        Log.i("BDService", item.toString());
        // Replaces any earlier item for the same unit key, so the caller receives the fresh entry
        // now cached in downloadingBooks.
        downloadingBooks.put(ut.getKey(),
                item);
        return downloadingBooks.get(ut.getKey());
    }

    String formatError(Throwable throwable) {
        // Returns a yyyyMMddHHmmss timestamp followed directly by the stack trace, with no
        // separator between them.
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        StringBuffer sb = new StringBuffer();
        sb.append(DateUtils.formatToday("yyyyMMddHHmmss"));
        sb.append(sw.getBuffer());
        return sb.toString();
    }

    void showNotification(int stats) {
        // The NotificationManager is looked up on first use and reused afterwards.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                BackgroudDownloadService.this);
        Intent intent = new Intent(BackgroudDownloadService.this,
                BookDownloadActivity.class);
        // The tap intent carries the book id under the key "resourceId" along with bookName;
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent take these new extras.
        intent.putExtra("resourceId", bookId).putExtra("bookName",
                bookName);
        PendingIntent pIntent = PendingIntent.getActivity(
                BackgroudDownloadService.this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pIntent);
        builder.setSmallIcon(R.drawable.icon_small_logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_large_logo));
        builder.setAutoCancel(true);
        // A stats value of 1 means finished, 2 means failed and 3 means paused, and each uses
        // currentItem's url in its text, so currentItem must be set first. Any other value posts a
        // notification with no ticker or title.
        switch (stats) {
            case 3:
                builder.setTicker("下载任务已停止");
                builder.setContentTitle(currentItem.getUrl() + "下载暂停");
                builder.setContentText("触摸可管理下载");
                break;
            case 1:
                builder.setTicker("【" + currentItem.getUrl() + "】已下载完毕");
                builder.setContentTitle("下载已完成");
                builder.setContentText("触摸可管理下载");
                break;
            case 2:
                builder.setTicker("下载失败！");
                builder.setContentTitle(currentItem.getUrl() + "下载失败");
                builder.setContentText("触摸可管理下载");
                break;

        }
        Notification notification = builder.build();
        // The fixed id 2 makes each new notification replace the previous one.
        notificationManager.notify(2, notification);
    }

    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            bookId = intent.getStringExtra("bookId");
            bookName = intent.getStringExtra("bookName");
            // currentBookId is set only while it is still empty, so later binds for other books
            // leave it unchanged.
            if (TextUtils.isEmpty(currentBookId)) {
                currentBookId = bookId;
            }
        }
    }

    DownloadItem currentItem;

    void saveUnitStatus(DownloadItem d, String status) {
        // Writes the unit id and status as JSON to config.txt inside the unit's save folder;
        // saveUnitFlag below stores the flag in unitinfo.txt instead.
        String fileName = d.getSavePath() + File.separator
                + "config.txt";
        UnitLocalBean b = new UnitLocalBean();
        b.setUnitId(d.getUnitId());
        b.setStatus(status);
        FileUtils.writeText(fileName, new Gson().toJson(b));
    }

    void saveUnitFlag(DownloadItem d, boolean flag) {
        String fileName = d.getSavePath() + File.separator
                + "unitinfo.txt";
        UnitLocalBean b = new UnitLocalBean();
        b.setUnitId(d.getUnitId());
        b.setFlag(flag);
        FileUtils.writeText(fileName,
                new Gson().toJson(b));
    }

    /**
     * 下载任务进度更新
     *
     * @param ut
     * @param up
     * @param total
     * @param current
     */
    final void updateDownloadProgress(UnitHandler ut,
                                      UpdateHandler<?> up, double total, double current) {
        // A handler that reports before it is known gets registered here; containsValue scans
        // every entry, so this check is linear in the number of tasks.
        if (!unitTasks.containsValue(ut)) {
            unitTasks.put(ut.getKey(), ut);
        }
        DownLoadInfo old = ut.getDownloadInfo();
        // Each report builds a new sample stamped with the current time and names the archive as
        // the update key plus ".zip".
        DownLoadInfo current1 = new DownLoadInfo(System.currentTimeMillis(), current, total,
                up.getKey() + ".zip");
        // The first sample is stored without a speed and triggers no callback.
        if (old == null) {
            ut
                    .setDownloadInfo(current1);
        } else {
            long deltaTime = System.currentTimeMillis()
                    - old.getLastTime();
            // Reports that arrive under 300 ms after the stored sample are dropped, so speed is
            // measured over at least 300 ms and the client is updated no more often than that.
            if (deltaTime >= 300) {
                // Change in current per second. Thresholds use 1000 while the division uses
                // 1024. Examples: 1200 shows "1 KB/s", 1500000 shows "1 MB/s", and zero or
                // negative keeps "0 KB/s".
                double speed = 1000.0 * (current - old.getCurrent())
                        / deltaTime;
                String speedText = "0 KB/s";
                if (speed > 1000 * 1000) {
                    speedText = String.format("%.0f", speed / 1024 / 1024)
                            + " MB/s";
                } else if (speed > 1000) {
                    speedText = String.format("%.0f", speed / 1024) + " KB/s";
                } else if (speed > 0) {
                    speedText = String.format("%.0f", speed) + " B/s";
                }
                current1.setSpeed(speedText);
                ut
                        .setDownloadInfo(current1);
                String bookId = TextUtils.isEmpty(ut.getUnit()
                        .getBookId()) ? ut.getRemoteUnit().getBookId()
                        : ut.getUnit().getBookId();

                Log.i("BDService", "ProgressUpdated updateDownLoadInfo unitId:"
                        + ut.getKey() + " bookId:" + bookId + " cBookId:" + ElipApp.getInstance().getCurrentBookId());
                // An empty book id skips the callback. A book other than ElipApp's current one
                // returns early, but only after the new sample has been stored.
                if (!TextUtils.isEmpty(bookId)) {
                    if (!ElipApp.getInstance().getCurrentBookId()
                            .equals(bookId)) {
                        return;
                    }
                    try {
                        if (callbackRef != null && callbackRef.get() != null) {
                            com.tv189.pearson.aidl.UnitManager uu = callbackRef.get();

                            // createDownloadItem refreshes the cached DownloadItem for this unit
                            // before it is sent to the client.
                            uu.syncUnit(
                                    createDownloadItem(ut.getKey()),
                                    ut.getKey(), 2);
                        }

                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * 应用书籍信息
     *
     * @param callback
     * @param bookInfo
     */
    void applyBookUnits(UnitManager.LoadCallback callback,
                                BookEntity bookInfo) {
        // The book content is parsed as a BookBean in JSON. Empty content or a null parse result
        // hands a null list to onUnitsLoaded, which is called whenever parsing does not throw.
        String content = bookInfo.getInfo().getContent();
        List<Unit> list = null;
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(content)) {
            BookBean bookBean = gson.fromJson(content,
                    BookBean.class);
            if (bookBean != null) {
                list = bookBean.getUnitList();
            }
        }
        callback.onUnitsLoaded(list);
    }

    /**
     * 开始加载当前书籍的下载任务
     */
    final void startDownloads() {
        // Each book gets its own folder, named by bookId under the download directory and created
        // on demand, so bookId must already be set by onBind.
        File file = new File(DownLoadBean.getDownloadDir(),
                bookId);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Each call builds a new UnitManager and replaces the earlier downloader reference.
        downloader = new UnitManager(
                file, 10, new UnitRequestCallback(this), new LogListener(this));
        downloader.update(bookId, new BookPrepareListener(this));
    }

    /**
     * 刷新当前书籍的下载条目列表
     */
    final void refreshDownloadingBooks() {
        // Rebuilds downloadingBooks from scratch, keeping only units whose book id matches
        // this.bookId.
        downloadingBooks.clear();
        Iterator<Map.Entry<String, UnitHandler>> it = unitTasks.entrySet()
                .iterator();
        while (it.hasNext()) {
            Map.Entry<String, UnitHandler> entry = it.next();
            UnitHandler mTask = entry.getValue();
            String bookId = "";
            // The local unit's book id wins over the remote unit's; a unit with neither is
            // skipped.
            if (mTask.getLocalUnit() != null
                    && mTask.getLocalUnit().getBookId() != null) {
                bookId = mTask.getLocalUnit().getBookId();
            } else if (mTask.getRemoteUnit() != null
                    && mTask.getRemoteUnit().getBookId() != null) {
                bookId = mTask.getRemoteUnit().getBookId();
            }
            if (!TextUtils.isEmpty(bookId)) {
                if (bookId.equals(this.bookId)) {

                    DownloadItem mBookItem = new DownloadItem();

                    if (mTask.getRemoteUnit() != null
                            && !TextUtils.isEmpty(mTask.getRemoteUnit()
                            .getUtopic())) {
                        // Unlike createDownloadItem, which uses the unit's utopic, this takes the
                        // download id from the remote unit's utopic.
                        mBookItem.setDownloadId(entry.getValue().getRemoteUnit()
                                .getUtopic());

                    }

                    mBookItem.setSavePath(mTask.getDirectory().toString());

                    mBookItem.setStatus(String.valueOf(mTask.canUpdate()));
                    mBookItem.setDownLoadInfo(mTask.getDownloadInfo());
                    if (mTask.getRemoteUnit() != null) {
                        if (!TextUtils.isEmpty( mTask.getRemoteUnit().getValidityPeriod())) {
                            mBookItem.setValidTime(mTask.getRemoteUnit()
                                    .getValidityPeriod().substring(0, 10));
                        }
                        if (!TextUtils. isEmpty(mTask.getRemoteUnit().getStatus())) {
                            mBookItem.setStatus(mTask.getRemoteUnit().getStatus());
                        }
                    }
                    mBookItem.setPercents(mTask.getProgress());
                    mBookItem.setUpdating(mTask.isUpdating());
                    mBookItem.setFirstDownload(mTask.isEnabled());
                    mBookItem.setBookId(this.bookId);
                    if (mTask.getLocalUnit() != null) {
                        mTask.getLocalUnit().setBookId(bookId);
                    }
                    if (mTask.getRemoteUnit() != null) {
                        mTask.getRemoteUnit().setBookId(bookId);
                    }

                    if (mTask.getState().equals(
                            UnitHandler.UpdateState.NEED_UPDATE)
                            || mTask.getState().equals(UnitHandler.UpdateState.NEW)) {
                        mBookItem.setPaused(true);
                    } else {
                        mBookItem.setPaused(false);
                    }

                    if (mTask.getState().equals(UnitHandler.UpdateState.NEW)) {
                        mBookItem.setSelected(true);
                    } else {
                        mBookItem.setSelected(false);
                    }

                    Log.i("BDService", "mBookItem.isUpdating()" + mTask.getKey()
                            + mTask.isUpdating() + "BDServiceonStartCommand");
                    mBookItem.setUnitId(mTask.getKey());
                    mBookItem.setUrl(mTask.getUnit()
                            .getUtopic());
                    mBookItem.setSortKey(mTask.getUnit()
                            .getUnitName());
                    downloadingBooks.put(mTask.getKey(),
                            mBookItem);
                    // Putting an existing key back only replaces its value, which is not a
                    // structural change, so the running iterator does not throw.
                    unitTasks.put(mTask.getKey(), mTask);
                }
            }
        }
        Log.i("BDService", "mDownloadingBookList.size:" + downloadingBooks.size());
        try {
            // init is called only after the whole list has been rebuilt, and only while the client
            // callback is still reachable.
            if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().init();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind overwrites bookId and bookName from the intent; all clients receive the same
        // binder instance.
        readIntentExtras(intent);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("BDService", "onCreate");
        userBean = ElipApp.getInstance()
                .getUserBean();
        // unitTasks exists only from this point on, which is why countUpdatingBooks checks it for
        // null.
        unitTasks = new HashMap<String, UnitHandler>();
    }

    /**
     * Set by startDownloads; each call replaces the previous instance.
     */
    UnitManager downloader;

    /**
     * 后台下载任务的binder实现
     */
    BackgroundDownloadAidl.Stub binder = new DownloadBinder(this);

    WeakReference<MyUnitAidl> bookCallbackRef;

    int pendingCount;

    /**
     * 获取当前正在进行的下载任务个数
     *
     * @return
     */
    final int countUpdatingBooks() {
        if (unitTasks == null) {
            return 0;
        }
        int count = 0;
        Iterator<Map.Entry<String, UnitHandler>> it = unitTasks.entrySet()
                .iterator();
        while (it.hasNext()) {
            Map.Entry<String, UnitHandler> entry = it.next();
            UnitHandler task = entry.getValue();
            if (task.isUpdating()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onDestroy() {
        Log.i("BDService", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("BDService", "onUnbind");
        // Calls stop on every task when a client unbinds; the entries stay in unitTasks.
        Iterator<Map.Entry<String, UnitHandler>> it = unitTasks.entrySet()
                .iterator();
        while (it.hasNext()) {
            Map.Entry<String, UnitHandler> entry = it.next();
            UnitHandler task = entry.getValue();
            task.stop();
        }
        // Service.onUnbind returns false by default, so onRebind is not called on a later bind.
        return super.onUnbind(intent);
    }
}
