package com.tv189.pearson.update.ilip;

import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.PackageConfig;
import com.tv189.pearson.update.download.PackageTask;
import com.tv189.pearson.update.ilip.entity.Unit;

/**
 * 下载文件管理处理类
 */
public class UnitTask extends PackageTask {

    public UnitTask(UnitConfigTask unitConfigTask, UnitLocalCopy unitLocalCopy, Logger2 manager) {
        super(unitConfigTask, unitLocalCopy, manager);
    }

    /**
     * Returns the server-side unit, or null when there is no server copy.
     */
    public Unit getRemoteUnit() {
        if (serverCopy == null) {
            return null;
        }
        return ((UnitConfigTask) serverCopy).getUnit();
    }

    /**
     * The local unit may be null when the unit directory has no info file.
     */
    public Unit getLocalUnit() {
        return ((UnitLocalCopy) localCopy).writeConfig();
    }

    public PackageListManager getPackageListTask() {
        return ((UnitLocalCopy) localCopy).getPackageListTask();
    }

    /**
     * The installed unit's version stands for its package set; package_updated.config holds the
     * value saved after the last finished package update.
     */
    public PackageConfig getConfig() {
        return new PackageConfig(String.valueOf(getLocalVersion()));
    }

    /**
     * Removes the unit's download files (cleanup() queues CleanupTask).
     */
    public void deleteUnit(DownloadListener listener) {
        cleanup(listener);
    }

    /**
     * Removes the unit's local copy (delete() hands the listener to the local copy's DeleteTask).
     */
    public void deleteLocal(DownloadListener listener) {
        delete(listener);
    }

    /**
     * Stops a running download (stopDownload() discards it).
     */
    public void cancelDownload() {
        stopDownload();
    }
}
