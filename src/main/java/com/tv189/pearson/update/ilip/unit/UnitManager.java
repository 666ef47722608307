/*
 * Owns and loads the list of units. update() stops units that are still updating, clears the list,
 * and has UnitLoader fetch the unit list through the UnitFetcher. LoadAllCallback then builds a
 * UnitHandler for each item, and updateNext prepares them one by one, with each AddUnitCallback
 * asking for the next. The loading flag is set by update and cleared by LoadAllCallback on error
 * or an empty list. The thread pool is static and shared by every handler.
 */
package com.tv189.pearson.update.ilip.unit;

import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.TaskFactory;
import com.tv189.pearson.update.ilip.LocalCopyManager;
import com.tv189.pearson.update.ilip.UnitTask;
import com.tv189.pearson.update.ilip.entity.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UnitManager {
    public interface UnitFetcher {
        void provide(LoadCallback callback);
    }
    
    public interface LoadCallback {
        void onUnitsLoaded(List<Unit> configs);

        void onComplete();
    }

    /**
     * Logger handed to every UnitHandler that LoadAllCallback builds.
     */
    Logger2 listener;

    /**
     * 所有下载请求的线程池
     */
    static ExecutorService executor;
    /**
     * 用于加载单元列表的帮助类
     */
    UnitLoader loader;

    /**
     * Passed to UnitLoader as its task factory.
     */
    private NetroidDownloader threadPool;

    /**
     * 所有单元列表
     */
    ArrayList<UnitHandler> units;

    /**
     * True from update() until LoadAllCallback reports an error or an empty list.
     */
    boolean loading;

    public UnitManager(File directory, int threads, UnitFetcher fetcher, Logger2 logger) {
        // executor is static. Each new UnitManager replaces the pool that getExecutor and later
        // handlers use. Idle threads end after 60 s, so a replaced pool that older handlers may
        // still use does not keep its threads alive.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        threadPool = new NetroidDownloader(threads);

        this.listener = logger;
        // A path that names a file is refused, and a missing folder is created.
        if (directory.isFile()) {
            throw new RuntimeException(directory.getAbsolutePath() + " is a file!");
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        loader = new UnitLoader(directory, executor, threadPool, fetcher,logger);
        units = new ArrayList<UnitHandler>();
        loading = false;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Removes the first handler and prepares it without recheck; AddUnitCallback calls back here
     * with the shortened list, so the list drains one handler per step. Example: three handlers
     * lead to three prepare calls, then success and finish. The list must be mutable, and an empty
     * list reports success at once.
     */
    final void updateNext(String key, List<UnitHandler> unitConfigs, final DownloadListener callback) {
        if (unitConfigs.size() > 0) {
            UnitHandler unit = unitConfigs.remove(0);
            unit.prepare(key, new AddUnitCallback(this, key, unitConfigs, callback), false);
        } else {
            if (callback != null) {
                callback.onSuccess();
            }
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    public void update(final String key,  final UpdateListener callback) {
        if (callback != null) {
            callback.onStart();
        }
        loading = true;
        // Handlers still updating are stopped before the list is cleared, so old handlers halt
        // their work before new ones replace them.
        for (UnitHandler item : units) {
            if (item.isUpdating()) {
                item.stop();
            }
        }
        units.clear();
        loader.startDownload(key,  new LoadAllCallback(this, callback, key));
    }

    public List<UnitHandler> getUnits() {
        return units;
    }

    class UnitLoader extends LocalCopyManager {

        private UnitFetcher mUnitFetcher;

        public UnitLoader(File baseDir, ExecutorService executor, TaskFactory configFactory,
                UnitFetcher fetcher,Logger2 logger2) {
            super(baseDir, executor, configFactory,logger2);
            this.mUnitFetcher = fetcher;
        }

        @Override
        protected void submitPrepare(String key, final DownloadListener callback) {
            // With no fetcher the callback gets an error and finish, and nothing is fetched.
            if (mUnitFetcher == null&&callback!=null) {
                callback.onError(new NullPointerException("fecther is null"));
                callback.onFinish();
                return;
            }
            if (callback != null) {
                callback.onStart();
            }
            // UnitListCallback turns the fetched units into tasks and then reports success and
            // finish.
            mUnitFetcher.provide(new UnitListCallback(this, callback));
        }
    }
}
