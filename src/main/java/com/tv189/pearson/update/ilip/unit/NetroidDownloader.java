/*
 * Downloads files through a Netroid request queue and exposes each download as a TaskFactory task.
 * createTask builds a DownloadHandler per target file. start posts a StartDownloadTask to the
 * main-thread Handler, which calls startDownload, and NetroidListener then forwards Netroid
 * callbacks to the outer listener. Each handler keeps a ".tmp" file and a ".config" file next to
 * the target; the config records the URL and a byte count. getState combines these files, the
 * target file and the controller status to choose idle, paused, downloading or finished.
 */
package com.tv189.pearson.update.ilip.unit;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.stack.HttpClientStack;
import com.duowan.mobile.netroid.stack.HttpStack;
import com.duowan.mobile.netroid.stack.HurlStack;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.tv189.pearson.update.TaskFactory;
import com.tv189.pearson.utils.FileUtils;

import java.io.File;

public class NetroidDownloader implements TaskFactory {

    private static final String TAG = "v";
    private Handler mainHandler;
    private RequestQueue requestQueue;
    private FileDownloader downloader;

    /**
     * The queue is started before FileDownloader wraps it, and one thread count sets both the
     * queue's threads and the download limit. The Handler is bound to the main looper, so posted
     * start tasks run on the UI thread.
     */
    public NetroidDownloader(int maxDownloadThreads) {
        requestQueue = new RequestQueue(createNetwork(), maxDownloadThreads, null);
        requestQueue.start();
        downloader = new FileDownloader(requestQueue, maxDownloadThreads);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @SuppressLint("NewApi")
    private Network createNetwork() {
        HttpStack stack;
        if (Build.VERSION.SDK_INT >= 9) {
            stack = new HurlStack("NetroidFileDownloader", null);
        } else {
            stack = new HttpClientStack("NetroidFileDownloader");
        }
        return new BasicNetwork(stack, "UTF-8");
    }

    @Override
    public Task createTask(File file, String path, String key,boolean versionIsEqual) {
        return new DownloadHandler(file, path, key,versionIsEqual);
    }

    public class DownloadHandler implements TaskFactory.Task {
        private File file;
        private File tempFile;
        private File configFile;
        private FileDownloader.DownloadController controller;
        private String url;
        private String key;
        private long downloadedBytes;
        private Runnable pendingTask;
        private boolean versionIsEqual;

        /**
         * Restores saved progress, then compares the recorded URL with the new one. With no
         * config, readConfig returns null and both lookups land in their catch blocks, leaving the
         * new URL and 0 bytes. A config written only by onPreExecute holds the URL alone, so
         * config[1] fails and the count is again 0. When the URLs differ, the old config is
         * removed and the old request is discarded, or the temp file is deleted if no request is
         * live, so bytes from another package are never resumed.
         */
        public DownloadHandler(File file, String path, String key,boolean versionIsEqual) {
            Log.d(TAG,"---NetroidDownloadHandler file:" + file.toString() + " key:" + key);
            this.file = file;
            this.url = path;
            this.key = key;
            this.versionIsEqual=versionIsEqual;

            tempFile = new File(this.file.getAbsoluteFile() + ".tmp");
            configFile = new File(this.file.getAbsoluteFile() + ".config");

            String[] config = readConfig();

            String path2 = this.url;

            try {
                path2 = config[0];
            } catch (Exception e) {
            }

            try {
                downloadedBytes = Long.parseLong(config[1]);
            } catch (Exception e) {
                downloadedBytes = 0;
            }

            if(!path2.equals(this.url)){//不是同一个更新包，要删除旧文件，中止旧的下载请求。
                Log.d(TAG,"---lastUrl do not equals mUrl");
                configFile.delete();
                FileDownloader.DownloadController controller = downloader.get(file.getAbsolutePath(), path2);
                if (controller != null) {
                    controller.discard();//中止下载请求
                } else {
                    tempFile.delete();
                }
            }
            // Picks up a request already queued in the shared FileDownloader for this file and
            // URL, so getState can report it as running.
            controller = currentController();
        }

        /*保存下载进度及信息*/
        private void saveConfig(String... params) {
            // Joins the values with commas: saveConfig(url, "2048") writes "url,2048", which
            // readConfig later splits back into the URL and the byte count.
            StringBuilder builder = new StringBuilder();
            for (String param : params) {
                builder.append(param);
                builder.append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            FileUtils.writeString(configFile, builder.toString());
        }

        final void startDownload(com.tv189.pearson.update.DownloadListener listener) {
            // Creates the parent folders only when the target is missing, so the download has a
            // directory to write into.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            if (listener != null) {
                listener.onStart();
            }
            // Replaces any earlier controller with the one for this new request; callbacks pass
            // through NetroidListener, which allows a null listener.
            controller = downloader.add(file.getAbsolutePath(), url, new NetroidListener(listener));
        }

        /*获取下载任务*/
        private final FileDownloader.DownloadController currentController() {
            return downloader.get(file.getAbsolutePath(), url);
        }

        private String[] readConfig() {
            String content = null;
            if (configFile.exists()) {
                content = FileUtils.readString(configFile);
            }
            return content == null ? null : content.split(",");
        }

        @Override
        public TaskState getState() {
            Log.i(TAG,"mFile.toString():" + file.toString() + "mVersionIsEqual:" + versionIsEqual);
            // An existing target counts as finished only when versionIsEqual was true at creation;
            // otherwise the existing file does not block a new download.
            if (file.exists() && versionIsEqual) {//目标文件已存在，并且版本相同
                return TaskState.FINISH;
            } else if (controller == null) {
                if (tempFile.exists() || configFile.exists()) {//目标文件下载过的，临时文件或配置文件还存在
                    return TaskState.DOWNLOAD_PAUSE;
                } else {//还从来没有下载过的任务
                    return TaskState.IDLE;
                }
            } else {
                switch (controller.getStatus()) {
                    case 0:
                    case 1://正在下载中
                        return TaskState.DOWNLOADING;
                    case 2://暂停中
                        return TaskState.DOWNLOAD_PAUSE;
                    // Statuses 3 and 4 use the same file check as the no-controller case: leftover
                    // temp or config files mean the task can resume.
                    case 3:
                    case 4:
                        if (tempFile.exists() || configFile.exists()) {//目标文件下载过的，临时文件或配置文件还存在
                            return TaskState.DOWNLOAD_PAUSE;//返回暂停状态
                        } else {
                            return TaskState.IDLE;
                        }
                    default:
                        return TaskState.IDLE;
                }
            }
        }

        /**
         * Netroid 下载回调，转发给外部监听，并记录下载进度。
         */
        private class NetroidListener extends Listener<Void> {
            private com.tv189.pearson.update.DownloadListener callback;

            public NetroidListener(com.tv189.pearson.update.DownloadListener callback) {
                this.callback = callback;
            }

            /**
             * The config file decides pause versus cancel. While it exists, the partial download
             * is kept and onPause is sent; otherwise the temp file is deleted and onCancel is
             * sent.
             */
            @Override
            public void onCancel() {
                if (configFile.exists()) {
                    if (callback != null) {
                        callback.onPause();
                    }
                } else {
                    tempFile.delete();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            }

            @Override
            public void onError(NetroidError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            public void finishDownload(Void notUsed) {
                // The config is deleted before success is reported, so a later getState finds no
                // leftover progress file.
                configFile.delete();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onPreExecute() {
                if (callback != null) {
                    callback.onExecute();
                }
                // Writing the URL first lets a later handler for the same file detect a changed
                // URL even before any progress is saved.
                saveConfig(url);
            }

            @Override
            public void onProgressChange(long fileSize, long downloadedSize) {
                // Rewrites the config only when fileSize differs from the stored value, so
                // repeated callbacks with the same size do not touch the disk.
                if (fileSize != downloadedBytes) {
                    downloadedBytes = fileSize;
                    saveConfig(url, "" + downloadedBytes);
                }
                if (callback != null) {
                    callback.onProgress(fileSize, downloadedSize);
                }
            }

            @Override
            public void onSuccess(Void response) {
                finishDownload(response);
            }
        }

        @Override
        public synchronized void start(final com.tv189.pearson.update.DownloadListener listener) {
            Log.i(TAG, "key:" + key + "   >>path:" + url + "  >>mFile:" + file + ">>state:" + getState());
            switch (getState()) {
                case IDLE:
                    // IDLE deletes any stray temp file, then falls through to the DOWNLOAD_PAUSE
                    // steps, so a fresh start takes the same restart path without old bytes.
                    tempFile.delete();
                case DOWNLOAD_PAUSE:
                    if (controller != null) {
                        controller.discard();
                        controller = null;
                    }
                    // Drops a start still waiting in the Handler, so repeated calls leave only the
                    // newest StartDownloadTask queued.
                    mainHandler.removeCallbacks(pendingTask);
                    /*开始执行runnable任务*/
                    pendingTask = new StartDownloadTask(this, listener);
                    mainHandler.post(pendingTask);
                    break;
                // DOWNLOADING and FINISH reach here and are reported to the listener as an error
                // followed by onFinish, leaving the download untouched.
                default:
                    listener.onError(new RuntimeException("State Illegal!"));
                    listener.onFinish();
            }
        }

        @Override
        public synchronized boolean discard() {
            // Stops only a running download and returns true; in every other state nothing changes
            // and false is returned.
            switch (getState()) {
                case DOWNLOADING:
                    if (controller != null) {
                        controller.discard();
                        controller = null;
                    }
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public File getFile() {
            return file;
        }
    }

    @Override
    protected void finalize() {
        requestQueue.stop();
    }
}
