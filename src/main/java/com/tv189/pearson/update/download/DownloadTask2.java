/*
 * Wraps one downloadable item behind the ServerCopy interface and tracks its state as IDLE,
 * DOWNLOADING, DOWNLOAD_PAUSE, FINISH or DELETING. init must run first: it picks the target file,
 * asks the factory for a downloader and copies that downloader's state. download starts the
 * downloader with a DelegateListener, whose callbacks move the state as the transfer reports back.
 * cleanup hands deletion to CleanupTask on the executor. download, cleanup and stopDownload are
 * synchronized, while the listener callbacks and CleanupTask write state without that lock. Once
 * state is FINISH, getTarget wraps the downloaded file in a ZipPackage.
 */
package com.tv189.pearson.update.download;

import android.text.TextUtils;
import android.util.Log;

import com.tv189.pearson.update.Copy;
import com.tv189.pearson.update.DownloadListener;
import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.ServerCopy;
import com.tv189.pearson.update.TaskFactory;
import com.tv189.pearson.update.Version;
import com.tv189.pearson.utils.FileUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class DownloadTask2 implements ServerCopy<ZipPackage> {

    private static final String TAG = "q";
    protected TaskFactory factory;

    /**
     * Holds zip downloads and is the directory cleanFiles removes; init rejects it only if it
     * already exists as a plain file.
     */
    protected File downloadDir;

    /**
     * Starts true, and init sets it from whether the given key is null or empty; isDiscarded
     * reports it.
     */
    protected boolean keyEmpty = true;

    protected Logger2 logger;

    /**
     * Set by init from the downloader, then moved by download, cleanup, DelegateListener and
     * CleanupTask.
     */
    protected ServerState state;

    protected TaskFactory.Task downloader;

    protected ExecutorService executor;

    protected String bookId;
    protected String key;

    protected String unitId;

    protected boolean resumable;

    protected boolean overwritable;

    protected Version version;

    protected String url;

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public synchronized void download(DownloadListener listener) {
        // Starts an IDLE or paused task. FINISH replays onSuccess and onFinish at once;
        // DOWNLOADING or DELETING is rejected with onError then onFinish.
        switch (state) {
            case IDLE:
            case DOWNLOAD_PAUSE:
                state = ServerState.DOWNLOADING;
                downloader.start(new DelegateListener(listener));
                break;
            case FINISH:
                if (listener != null) {
                    listener.onSuccess();
                    listener.onFinish();
                }
                break;
            default:
                if (listener != null) {
                    listener.onError(new RuntimeException("State Illegal!"));
                    listener.onFinish();
                }
                break;
        }
    }

    public void init(String key,
                     Version version,
                     String url,
                     File directory,
                     ExecutorService executor,
                     TaskFactory factory,
                     Logger2 logger,
                     String unitID,
                     boolean resumable,
                     boolean overwritable,String bookId) {

        this.executor = executor;
        this.factory = factory;
        this.logger = logger;
        this.unitId=unitID;

        keyEmpty = TextUtils.isEmpty(key);

        this.key = key;
        this.url = url;
        this.version = version;
        this.downloadDir = directory;

        this.resumable = resumable;
        this.overwritable = overwritable;
        this.bookId=bookId;

        if (this.downloadDir.isFile()) {
            throw new RuntimeException(this.downloadDir.getAbsolutePath() + " is a file");
        }
        Log.i(TAG,"mDownloadDir:"+downloadDir+"mKey:"+key+"mVersion:"+this.version+"murl: "+url);
        // Matching is by substring anywhere in the key, so "mp4" matches even without a dot. A key
        // such as "a.mp3" with bookId "b1" and unitID "u2" saves to RESOURCE_DIR + "b1/u2/a.mp3".
        // Any other key downloads to "<version>.zip" inside downloadDir.
        if (key.contains("mp4")||key.contains("mp3")|| key.contains("jpg")||key.contains("png")|| key.contains(".txt")||key.contains("flv")){
            downloader = factory.createTask(new File(ZipPackage.RESOURCE_DIR+bookId+"/"+unitID, key), url, key, resumable);
        }else {
            downloader = factory.createTask(new File(downloadDir, version.toString() + ".zip"), url, key, resumable);
        }

        // Adopts any progress the downloader already has, so a fully downloaded file starts as
        // FINISH and a partial one starts as DOWNLOAD_PAUSE. Any other downloader state leaves
        // state unchanged.
        switch (downloader.getState()) {
            case IDLE:
                state = ServerState.IDLE;
                break;
            case FINISH:
                state = ServerState.FINISH;
                break;
            case DOWNLOAD_PAUSE:
                state = ServerState.DOWNLOAD_PAUSE;
                break;
            case DOWNLOADING:
                state = ServerState.DOWNLOADING;
                break;
            default:
                break;
        }
    }

    @Override
    public Version getVersion() {
        return version;
    }

    /**
     * Queues CleanupTask, which deletes downloadDir and sets state to IDLE. Until that task runs,
     * state reads DELETING.
     */
    @Override
    public synchronized void cleanup(DownloadListener listener) {
        switch (state) {
            case IDLE:
            case DOWNLOAD_PAUSE:
            case FINISH:
                state = ServerState.DELETING;
                if (listener != null) {
                    listener.onStart();
                }
                executor.execute(new CleanupTask(this, listener));
                break;
            default:
                if (listener != null) {
                    listener.onError(new RuntimeException("State Illegal!"));
                    listener.onFinish();
                }
                break;
        }
    }

    /**
     * Forwards each callback to the caller's listener, which may be null, and updates the outer
     * state on error, cancel, success and pause.
     */
    private class DelegateListener implements DownloadListener {

        private DownloadListener delegate;

        public DelegateListener(DownloadListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onExecute() {
            if (delegate != null) {
                delegate.onExecute();
            }
        }

        @Override
        public void onProgress(double process, double totalSize) {
            if (delegate != null) {
                delegate.onProgress(process, totalSize);
            }
        }

        /**
         * Error and cancel return to IDLE so download can restart the task; success moves to
         * FINISH, which buildPackage requires.
         */
        @Override
        public void onError(Throwable e) {
            state = ServerState.IDLE;
            if (delegate != null) {
                delegate.onError(e);
            }
        }

        @Override
        public void onStart() {
            if (delegate != null) {
                delegate.onStart();
            }
        }

        @Override
        public void onCancel() {
            state = ServerState.IDLE;
            if (delegate != null) {
                delegate.onCancel();
            }
        }

        @Override
        public void onSuccess() {
            state = ServerState.FINISH;
            if (delegate != null) {
                delegate.onSuccess();
            }
        }

        @Override
        public void onPause() {
            // Records DOWNLOAD_PAUSE, one of the two states from which download restarts the
            // transfer.
            state = ServerState.DOWNLOAD_PAUSE;
            if (delegate != null) {
                delegate.onPause();
            }
        }

        @Override
        public void onFinish() {
            if (delegate != null) {
                delegate.onFinish();
            }
        }
    }

    @Override
    public boolean isDiscarded() {
        return keyEmpty;
    }

    @Override
    public ServerState getState() {
        return state;
    }

    @Override
    public synchronized boolean stopDownload() {
        switch (state) {
            // 只有下载中的任务才会被中止
            case DOWNLOADING:
                // The result is whatever discard reports. This method does not change state
                // itself; any change arrives through DelegateListener callbacks.
                return downloader.discard();
            default:
                break;
        }
        return false;
    }

    /**
     * Empties downloadDir and then removes it. Each step throws on failure, and CleanupTask turns
     * that into onError.
     */
    protected void cleanFiles() {

        if (downloadDir.isDirectory() && !FileUtils.cleanDirectory(downloadDir)) {
            throw new RuntimeException(downloadDir.getAbsolutePath() + " can not be cleaned.");
        }
        // Because of the exists() check, a directory that is already absent is not an error.
        if (downloadDir.exists() && !downloadDir.delete()) {
            throw new RuntimeException(downloadDir.getAbsolutePath() + " can not be deleted.");
        }
    }

    @Override
    public ZipPackage getTarget() {
        return buildPackage();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns null until state is FINISH. After that it wraps downloader.getFile(), and the
     * ZipPackage constructor throws if that file is not a regular file.
     */
    public ZipPackage buildPackage() {
        if (state != ServerState.FINISH) {
            return null;
        }
        return new ZipPackage(downloader.getFile(), key, version,unitId,bookId);
    }

}
