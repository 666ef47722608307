/*
 * Keeps the local cache of units in step with the server list by plugging unit types into
 * PackageCacheUpdater: each server entry is a UnitConfigTask, each local entry a UnitLocalCopy,
 * and each matched pair becomes a UnitTask. deleteCacheEntry loads the local side by scanning the
 * base directory, one UnitLocalCopy per unit directory. When a local copy is needed for a server
 * entry, an already loaded one with the same unit id is reused before a new one is made.
 */
package com.tv189.pearson.update.ilip;

import android.util.Log;

import com.tv189.pearson.update.CopySynchronizer;
import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.TaskFactory;
import com.tv189.pearson.update.UpdateHandler;
import com.tv189.pearson.update.download.PackageCacheUpdater;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * 下载文件管理类
 * 该类负责将远程的单元文件缓存到本地
 */
public abstract class LocalCopyManager extends PackageCacheUpdater<UnitConfigTask, UnitLocalCopy, UnitTask> {

    public LocalCopyManager(File dir, ExecutorService service, TaskFactory downloader, Logger2 manager) {
        super(dir, service, downloader, manager);
    }

    @Override
    protected UnitLocalCopy createLocalCopy(UnitConfigTask remote) {
        return genEmptyLocalCopy(remote);
    }

    @Override
    protected UnitConfigTask createServerCopy(UnitLocalCopy local) {
        return createUnitConfig(local);
    }

    /**
     * 根据远程文件信息生成空的本地缓存文件对象，如果在缓存链表中已经存在，则直接取出缓存中的对象
     */
    protected UnitLocalCopy genEmptyLocalCopy(UnitConfigTask remote) {
        Log.d(TAG, "genEmptyLocalCopy bookid:" + remote.getUnit().getBookId());
        // Linear scan; the first loaded copy whose unit id equals the server key wins, so the same
        // directory is not opened twice.
        for (UnitLocalCopy unit : localCopies) {
            if (unit.writeConfig().getUnitId().equals(remote.getKey())) {
                Log.d(TAG, "genEmptyLocalCopy hit");
                return unit;
            }
        }
        // With no match, the book id becomes the subdirectory and the server key the unit
        // directory name under baseDir.
        return new UnitLocalCopy(remote.getUnit().getBookId(), remote.getKey(), baseDir, executor, updateHelper, logger);
    }

    /**
     * 创建空的远程对象
     */
    protected UnitConfigTask createUnitConfig(UnitLocalCopy local) {
        return new UnitConfigTask();
    }

    /**
     * 负责创建单元包处理任务
     */
    @Override
    protected UnitTask createTask(CopySynchronizer.CopyPair<UnitConfigTask, UnitLocalCopy> pair) {
        return createUnitTask(pair);
    }

    protected UnitTask createUnitTask(CopySynchronizer.CopyPair<UnitConfigTask, UnitLocalCopy> pair) {
        return new UnitTask(pair.server, pair.local, logger);
    }


    /**
     * Resets each unit's package list, and stops the download of units still in DOWNLOADING. It
     * then drops the task list, so a second call returns at once.
     */
    @Override
    public void reset() {
        if (tasks == null) {
            return;
        }
        for (UnitTask unit : tasks) {
            // The package manager is reset for every unit, whatever its state.
            unit.getPackageListTask().reset();
            if (unit.getState() == UpdateHandler.UpdateState.DOWNLOADING) {
                unit.stopDownload();
            }
        }
        tasks = null;
    }

    @Override
    protected void isFileAbsent(String projectid) {
    }

    @Override
    protected void deleteCacheEntry(String projectid) {
        File[] zipsDir = baseDir.listFiles(new DirectoryFilter(this));
        // Any earlier local list is replaced, not merged.
        localCopies = new ArrayList<>(zipsDir.length);
        // Each unit directory becomes a local copy.
        for (File zip : zipsDir) {
            // The directory name is the unit id, and projectid is the book id for each of them.
            localCopies.add(new UnitLocalCopy(projectid, zip.getName(), baseDir, executor, updateHelper, logger));
        }

    }

    /**
     * Subclasses supply how a prepare step is submitted for an id.
     */
    @Override
    protected abstract void submitPrepare(String id, DownloadListener manager);
}
