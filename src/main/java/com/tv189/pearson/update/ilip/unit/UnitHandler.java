/*
 * Drives one unit through its update life cycle. update() reads the unit task's state. For a new,
 * outdated or paused unit it resumes the download through StartCallback, which calls prepare with
 * recheck and then, through StartSuccessCallback, startUpdate. An UP_TO_DATE unit goes straight to
 * startUpdate. prepare loads the package list and builds updateHelper, the per-unit UpdateQueue;
 * startUpdate runs that queue, and UpdateCallback saves the config file on success. The updating
 * flag is shared with those callbacks, and getState folds it, the task state and the saved config
 * into an UpdateState.
 */
package com.tv189.pearson.update.ilip.unit;

import android.text.TextUtils;
import android.util.Log;

import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.PackageConfig;
import com.tv189.pearson.update.Version;
import com.tv189.pearson.update.download.UpdateQueue;
import com.tv189.pearson.update.ilip.LocalTask;
import com.tv189.pearson.update.ilip.UnitTask;
import com.tv189.pearson.update.ilip.entity.DownLoadInfo;
import com.tv189.pearson.update.ilip.entity.Unit;
import com.tv189.pearson.update.UpdateHandler;
import com.tv189.pearson.utils.FileUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class UnitHandler {
    /**
     * The unit task whose state, download and local folder this handler drives; the callbacks in
     * this package read it as well.
     */
    UnitTask unitItem;

    /**
     * Taken from the first update call made while it is still null; later calls do not replace it.
     */
    private UpdateListener listener;
    /**
     * 本单元的更新任务
     */
    UpdateQueue<LocalTask> updateHelper;

    private boolean enabled = true;
    /**
     * Cached copy of the config saved in package_updated.config; null means the file is read again
     * on the next check. saveConfig sets it and DeleteFinishCallback clears it after a local
     * delete.
     */
    Version cachedConfig;
    /**
     * Set by setDataSource and applied to each UpdateQueue that PrepareCallback builds.
     */
    UpdateHandler.UpdateListener configSource;
    ExecutorService executor;

    /**
     * Set by update() and cleared when the update ends, fails, pauses or is cancelled, or when
     * stop() runs. The start callbacks read it to decide whether to go on.
     */
    boolean updating;

    Logger2 updateListener;

    private String key;
    private DownLoadInfo downloadInfo;

    /**
     * Set to 1 when startUpdate runs; nothing in this class resets it.
     */
    public int state = 0;

    public UnitHandler(UnitTask item, ExecutorService executor, Logger2 updateListener) {
        this.unitItem = item;
        this.executor = executor;
        this.updateListener = updateListener;
    }

    /**
     * 加载分包列表
     */
    private void loadPackage(String key, final DownloadListener callback) {
        this.unitItem.getPackageListTask().startDownload(key, new PrepareCallback(this, callback));
    }

    /**
     * Checks run in this order: saved config matches (success), no queue built (error), nothing
     * pending in the queue (save config, success), queue already running (error). Only after all
     * of these does the queue start. The progress sent first comes from getProgress, for example
     * -1 of 1 when no queue exists yet.
     */
    final synchronized void startUpdate(final DownloadListener callback) {
        state = 1;
        double[] progress = getProgress();
        if (callback != null) {
            callback.onProgress(progress[0], progress[1]);
        }
        // The config is checked before the queue, so a unit whose saved config already matches
        // needs no prepared queue.
        if (isConfigUpToDate()) {
            updating = false;
            if (callback != null) {
                callback.onSuccess();
            }
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        if (updateHelper == null) {
            updating = false;
            if (callback != null) {
                callback.onError(new RuntimeException("prepare error!"));
            }
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        // Nothing to download means the unit is current. Saving here lets later getState calls
        // answer NO_UPDATE without consulting the queue.
        if (!updateHelper.hasPending()) {
            saveConfig();
            updating = false;
            if (callback != null) {
                callback.onSuccess();
            }
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        if (updateHelper.isUpdating()) {
            if (callback != null) {
                callback.onError(new RuntimeException("Already Updating!"));
            }
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        Log.i("LiteUnitHandler", "mPackageListUpdateHelper.startUpdate");
        // From here UpdateCallback relays progress, saves the config on success and clears
        // updating when the queue ends.
        updateHelper.start(new UpdateCallback(this, callback));
    }

    /**
     * Writes the unit's current config text to package_updated.config in the unit's folder and
     * caches it, so isConfigUpToDate holds until the unit's config changes.
     */
    final void saveConfig() {
        FileUtils.writeText(new File(unitItem.getLocalDir(), "package_updated.config"),
                unitItem.getConfig().toString());
        cachedConfig = unitItem.getConfig();
    }

    /**
     * Reads the saved config file only when nothing is cached. A null or empty read is replaced by
     * "-1" before parsing, and the result is compared to the unit's config with equals.
     */
    private boolean isConfigUpToDate() {
        if (cachedConfig == null) {
            String cfg = FileUtils.readText(new File(unitItem.getLocalDir(),
                    "package_updated.config"));
            if (TextUtils.isEmpty(cfg)) {
                cfg = "-1";
            }
            cachedConfig = new PackageConfig(cfg);
        }
        return cachedConfig.equals(unitItem.getConfig());
    }

    /**
     * Only NO_UPDATE and NEED_UPDATE proceed to deletion; TRY_AGAIN, UPDATING and NEW are refused
     * with an error.
     */
    public synchronized void delete(final DownloadListener callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (callback != null) {
            callback.onExecute();
        }
        // getState checks the updating flag first, so a unit under update reads UPDATING and is
        // refused.
        switch (getState()) {
            case NO_UPDATE:
            case NEED_UPDATE: {
                // DeleteCallback deletes the local copy after deleteUnit succeeds and reports the
                // outcome to callback.
                unitItem.deleteUnit(new DeleteCallback(this, callback));
                break;
            }
            case TRY_AGAIN:
            case UPDATING:
            case NEW: {
                if (callback != null) {
                    callback.onError(new RuntimeException(
                            "State Illegal! Can not delete when TRY_AGAIN, UPDATEING or NEW"));
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
                break;
        }
    }

    /**
     * Stores the source for queues built later, applies it to the current queue if one exists, and
     * registers it on the unit task.
     */
    public void setDataSource(UpdateHandler.UpdateListener source) {
        configSource = source;
        if (updateHelper != null) {
            updateHelper.applySettings(source);
        }
        unitItem.addListener(source);
    }

    public void setDownloadInfo(DownLoadInfo info) {
        this.downloadInfo = info;
    }

    /**
     * Loads the package list only when the unit task is UP_TO_DATE and either recheck is set or
     * the saved config differs; PrepareCallback then reports to callback. In every other case
     * success and finish are reported at once and no queue is built.
     */
    synchronized void prepare(String key, final DownloadListener callback,
            boolean recheck) {
        Log.e("LiteUnitHandler", "prepare");
        if (callback != null) {
            callback.onStart();
        }
        if (callback != null) {
            callback.onExecute();
        }
        Log.i("LiteUnitHandler", "mUnitUpdateItem.getState()" + unitItem.getState());
        switch (unitItem.getState()) {
            case UP_TO_DATE: {
                // 如果recheck为true，则需要从服务器再检验一次
                if (recheck) {
                    loadPackage(key, callback);
                    return;
                }
                if (!isConfigUpToDate()) {
                    loadPackage(key, callback);
                    return;
                }
                break;
            }
            default:
                break;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    /* Handler Operation */
    public synchronized void update(final String key, String key2, final UpdateListener listener) {
        if (this.listener == null) {
            this.listener = listener;
            this.key = key2;
        }
        // Set before any dispatch so the start callbacks and getState see the update as running.
        updating = true;
        if (listener != null) {
            listener.onStart();
        }
        if (listener != null) {
            listener.onExecute();
        }
        switch (unitItem.getState()) {
            case NEW:
            case NEED_UPDATE:
            case DOWNLOAD_PAUSE: {
                Log.i("zmf", "startUpdate litebookhandler state:" + unitItem.getState());
                // Resumes the unit's own download; StartCallback continues to prepare and
                // startUpdate once it succeeds.
                unitItem.resumeDownload(new StartCallback(this, listener, key));
                break;
            }
            case OVERRIDING:
            case DELETING:
            case DISCARD:
            case STANDALONE: {
                updating = false;
                if (listener != null) {
                    listener.onError(new RuntimeException("State Illegal!"));
                }
                if (listener != null) {
                    listener.onFinish();
                }
                break;
            }
            case DOWNLOADING: {
                if (listener != null) {
                    listener.onError(new RuntimeException("Already Updating!"));
                }
                if (listener != null) {
                    listener.onFinish();
                }
                break;
            }
            case UP_TO_DATE: {
                // The unit download is skipped. If prepare has not built updateHelper yet,
                // startUpdate reports "prepare error!" instead of preparing.
                this.startUpdate(listener);
                break;
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean canUpdate() {
        if (isUpdating()) {
            return false;
        }
        // The same states that update() starts on; those it refuses as illegal read false.
        switch (unitItem.getState()) {
            case NEW:
            case DOWNLOAD_PAUSE:
            case NEED_UPDATE: {
                return true;
            }
            case OVERRIDING:
            case DELETING:
            case DOWNLOADING:
            case DISCARD:
            case STANDALONE: {
                return false;
            }
            // An UP_TO_DATE unit can start unless its package queue is running; with no queue
            // built yet it reads true.
            case UP_TO_DATE: {
                if (updateHelper == null) {
                    return true;
                }
                return !updateHelper.isUpdating();
            }
        }

        return false;
    }

    public boolean isUpdating() {
        return updating;
    }

    /* Handler Operation */
    public synchronized void stop() {
        // Cleared first so that callbacks still in flight report a pause rather than moving on.
        // Then a running unit download is cancelled and a running package queue is stopped.
        updating = false;
        switch (unitItem.getState()) {
            case DOWNLOADING: {
                unitItem.cancelDownload();
                break;
            }
        }

        if (updateHelper != null && updateHelper.isUpdating()) {
            updateHelper.stop();
        }
    }

    public UpdateState getState() {
        Log.i("LiteUnitHandler", "mUnitUpdateItem.getKey():" + unitItem.getKey() + "getState:"
                + unitItem.getState() + "isUpdating:" + isUpdating());
        // The updating flag takes priority over the task state; for UP_TO_DATE, the saved config
        // and then the queue decide. Example: UP_TO_DATE with a differing config and no queue
        // built gives TRY_AGAIN.
        if (isUpdating()) {
            return UpdateState.UPDATING;
        }
        switch (unitItem.getState()) {
            case DOWNLOADING:
            case OVERRIDING: {
                return UpdateState.UPDATING;
            }
            case DISCARD:
            case STANDALONE: {
                return UpdateState.NO_UPDATE;
            }
            case DOWNLOAD_PAUSE:
            case NEED_UPDATE: {
                return UpdateState.NEED_UPDATE;
            }
            case DELETING: {
                return UpdateState.TRY_AGAIN;
            }
            case UP_TO_DATE: {
                if (isConfigUpToDate()) {
                    return UpdateState.NO_UPDATE;
                }
                if (updateHelper == null) {
                    return UpdateState.TRY_AGAIN;
                }
                if (!updateHelper.hasPending()) {
                    return UpdateState.NO_UPDATE;
                }
                if (updateHelper.isUpdating()) {
                    return UpdateState.UPDATING;
                }
                return UpdateState.NEED_UPDATE;
            }
            case NEW: {
                return UpdateState.NEW;
            }
        }
        // Reached for any task state the switch does not list.
        return UpdateState.TRY_AGAIN;
    }

    public Unit getUnit() {
        // Prefers the stored local copy of the unit and falls back to the remote one when there is
        // none.
        Unit unit = unitItem.getLocalUnit();
        if (unit != null) {
            return unit;
        }
        return unitItem.getRemoteUnit();
    }

    public Unit getLocalUnit() {
        return unitItem.getLocalUnit();
    }

    public Unit getRemoteUnit() {
        return unitItem.getRemoteUnit();
    }

    public String getVersion() {
        // Returns null when there is no local unit or its version text is empty.
        Unit unit = unitItem.getLocalUnit();
        if (unit != null) {
            if (!TextUtils.isEmpty(unit.getVersion())) {
                return unit.getVersion();
            }
        }
        return null;
    }

    public String getKey() {
        return unitItem.getKey();
    }

    public double[] getProgress() {
        // Returns {progress, max}. A queue with pending work gives its own progress, an UP_TO_DATE
        // unit with no queue or nothing pending gives -1 of 1, and any other task state gives -1
        // of 0.
        switch (unitItem.getState()) {
            case UP_TO_DATE: {
                if (updateHelper == null || !updateHelper.hasPending()) {
                    return new double[] {
                            -1.0, 1.0
                    };
                }
                if (updateHelper != null) {
                    return updateHelper.getProgress();
                }
                return new double[] {
                        -1.0, 1.0
                };
            }
            default: {
                return new double[] {
                        -1.0, 0.0
                };
            }
        }
    }

    public File getDirectory() {
        return unitItem.getLocalDir();
    }

    /**
     * @return downloadInfo
     */
    public DownLoadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public enum UpdateState {
        /**
         * 无更新，可下载
         */
        NO_UPDATE,
        /**
         * 有更新 ，可下载，准备更新
         */
        NEED_UPDATE,
        /**
         * 更新中，可暂停
         */
        UPDATING,
        /**
         * 更新出错，可重试
         */
        TRY_AGAIN,
        /**
         * 新增的绘本，可更新以便下次显示
         */
        NEW,
    }
}
