/*
 * Keeps lists of server and local package copies, merges them into per-package tasks, and runs the
 * refresh steps on a shared executor. startDownload clears the current tasks, then chains three
 * stages through callbacks. A DownloadTask calls deleteCacheEntry, its StartCallback then submits
 * a PrepareTask that calls isFileAbsent, and a LoadCallback finally calls buildItems before the
 * caller's listener hears success. Subclasses supply those two steps and createTask, and the task
 * classes in this package read and write the lists directly. If either step fails, localCopies is
 * set to null.
 */
package com.tv189.pearson.update.download;

import android.util.Log;

import com.tv189.pearson.update.CopySynchronizer;
import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.TaskFactory;
import com.tv189.pearson.update.UpdateHandler.UpdateState;
import com.tv189.pearson.update.ilip.ResourceTask;
import com.tv189.pearson.update.ilip.UnitLocalCopy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class PackageCacheUpdater<S extends DownloadTask2, L extends UnitPackageHandler, I extends PackageTask> extends CopySynchronizer<ZipPackage, S, L> {
    protected static final String TAG = "a";
    public List<S> serverCopies;
    public File baseDir;
    /**
     * Always the child named cache under baseDir. The constructor only rejects either path when it
     * is an existing plain file; it creates neither directory.
     */
    public File cacheDir;
    public TaskFactory updateHelper;
    public ExecutorService executor;
    /**
     * The merged per-package tasks. Null before the first buildItems and after reset.
     */
    protected List<I> tasks;

    protected List<L> localCopies;

    public PackageCacheUpdater(File baseDir, ExecutorService executor, TaskFactory updateHelper, Logger2 log) {
        super(log);
        this.baseDir = baseDir;
        this.cacheDir = new File(baseDir, "cache");
        if (this.baseDir.isFile()) {
            throw new RuntimeException(this.baseDir.getAbsolutePath() + " is a file");
        }
        if (this.cacheDir.isFile()) {
            throw new RuntimeException(this.cacheDir.getAbsolutePath() + " is a file");
        }
        this.executor = executor;
        this.updateHelper = updateHelper;
    }

    /**
     * Calls stopDownload() on tasks still DOWNLOADING, then drops all three lists, so getItems()
     * returns null until buildItems runs again. When tasks is null, nothing is cleared, including
     * the two copy lists.
     */
    public void reset() {
        if (tasks == null) {
            return;
        }
        for (I item : tasks) {
            if (item.getState() == UpdateState.DOWNLOADING) {
                item.stopDownload();
            }
        }
        tasks = null;
        serverCopies = null;
        localCopies = null;
    }


    protected abstract void isFileAbsent(String path);

    /**
     * Called by StartCallback once the DownloadTask stage succeeds. The listener hears onStart
     * before the PrepareTask is queued.
     */
    protected void submitPrepare(String path, DownloadListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        executor.submit(new PrepareTask(this, listener, path));
    }

    protected abstract I createTask(CopyPair<S, L> liCopyPair);

    public List<I> getItems() {
        return tasks;
    }

    protected abstract void deleteCacheEntry(String key);


    public void startDownload(final String path, DownloadListener listener) {
        if (listener != null) {
            // The caller hears onStart only here. submitDownload sends its onStart to the
            // StartCallback, which does not override onStart.
            listener.onStart();
        }
        // Stops running downloads and drops the old lists before the new chain starts, so getItems
        // returns null while the refresh is in flight.
        reset();
        submitDownload(path, new StartCallback(this, listener, path));
    }


    protected void buildItems() {
        tasks = new ArrayList<I>();
        for (CopyPair<S, L> p : merge(serverCopies, localCopies)) {
            Log.i(TAG, "key: " + p.local.getKey() +
                    "p.localCopy.getVersion(): " + p.local.getVersion() +
                    "p.serverCopy.getVersion()" + p.server.getVersion() +
                    "mLocalCopyList.size():" + localCopies.size() +
                    "mServerCopyList.size():" + serverCopies.size() +
                    "p.localCopy instanceof UnitLocalCopy:" + (p.local instanceof UnitLocalCopy) +
                    "p.localCopy instanceof PackageFileLocalCopy:" + (p.local instanceof ResourceTask));
            // Unit copies always become tasks, whatever their versions.
            if (p.local instanceof UnitLocalCopy) {
                tasks.add(createTask(p));
            }
            if (p.local instanceof ResourceTask) {
                Log.i(TAG, "p.serverCopy.getKey():" + p.server.getKey() + "p.serverCopy.mTypeIsTwo:" + p.server.overwritable);
                // Overwritable packages are always taken; others only when the local copy is older
                if (p.server.overwritable) {
                    tasks.add(createTask(p));
                } else {
                    // Skips the package unless isOlderThan reports the local version behind the
                    // server version.
                    if (!p.local.getVersion().isOlderThan(p.server.getVersion())) {
                        continue;
                    }
                    tasks.add(createTask(p));
                }
            }
        }
    }

    protected void submitDownload(final String path, DownloadListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        executor.submit(new DownloadTask(this, listener, path));
    }
}
