/*
 * Ties one local copy to its optional server copy under a shared key and derives a combined
 * UpdateState from their states and versions. Public actions (delete, cleanup, resumeDownload,
 * stopDownload) first check that state with requireState and report a mismatch to the caller's
 * listener as onError then onFinish. A download runs through ServerDownloadListener; on success it
 * overrides the local copy through OverrideListener, which then cleans up the server download and
 * ends with OverrideFinishListener. Registered UpdateListeners hear each state change and progress
 * step.
 */
package com.tv189.pearson.update;

import android.util.Log;

import java.util.LinkedList;
import java.util.List;

/**
 * 本地与远程复本更新控制与状态显示
 */
public class UpdateHandler<T extends Copy> {
    public static enum UpdateState {
        /**
         * 本地独立
         */
        STANDALONE,

        /**
         * 脱离控制
         */
        DISCARD,

        /**
         * 新品牌
         * 无有效本地复本
         */
        NEW,

        /**
         * 需要更新
         * 远程复本有更新
         */
        NEED_UPDATE,

        /**
         * 下载中
         */
        DOWNLOADING,

        /**
         * 等待下载
         */
        DOWNLOAD_PAUSE,

        /**
         * 替换中
         */
        OVERRIDING,

        /**
         * 最新
         * 远程复本版本低或等于
         */
        UP_TO_DATE,

        /**
         * 删除中
         */
        DELETING,
    }

    /**
     * Observers added with addListener; each is called for every state notification and for every
     * progress report from download or override.
     */
    public static interface UpdateListener {
        /**
         * 更新状态发生改变
         *
         * @param handler 复本更新操作柄
         * @param state 当前更新状态
         */
        void onStateChanged(UpdateHandler<?> handler, UpdateState state);

        void onProgress(UpdateHandler<?> handler, double totalSize, double downloadedSize);
    }

    public static class UpdateException extends RuntimeException {
        public UpdateException() {
            super();
        }

        public UpdateException(String msg) {
            super(msg);
        }
    }

    /**
     * Notified in order of addition; null entries are skipped wherever the list is walked.
     */
    protected List<UpdateListener> listeners;
    protected LocalCopy<T> localCopy;
    protected ServerCopy<T> serverCopy;
    protected Logger2 logger;

    /**
     * Validates the copies and then reports the initial state; at this point no UpdateListener is
     * registered yet.
     */
    public UpdateHandler(ServerCopy<T> serverCopy, LocalCopy<T> localCopy, Logger2 logger) {
        this.logger = logger;

        listeners = new LinkedList<UpdateListener>();
        setCopies(serverCopy, localCopy);

        notifyState();
    }

    /**
     * Rejects a null local copy and, for a live server copy, a key that differs from the local
     * key; both raise NullPointerException. A null or discarded server copy skips the key check.
     */
    private synchronized void setCopies(ServerCopy<T> serverCopy, LocalCopy<T> localCopy) {
        this.serverCopy = serverCopy;
        this.localCopy = localCopy;

        if (this.localCopy == null) {
            throw new NullPointerException("localCopy can not be null!");
        }

        if (this.serverCopy != null && !this.serverCopy.isDiscarded()) {
            if (!this.localCopy.getKey().equals(this.serverCopy.getKey())) {
                throw new NullPointerException("Copy's key is different!");
            }
        }
    }

    /**
     * Computes the state once and passes that same value to every listener; it runs
     * unsynchronized, from the handler and from the download and override callbacks.
     */
    void notifyState() {
        UpdateState state = getState();

        for (UpdateListener listener : listeners) {
            if (listener != null) {
                listener.onStateChanged(this, state);
            }
        }
    }

    public String getKey() {
        return localCopy.getKey();
    }

    /**
     * Allowed only when nothing is running. With a valid local copy the deletion goes through
     * ForwardingListener, so state is re-sent when it executes and finishes; with none, the caller
     * receives start, execute, success and finish at once.
     */
    public synchronized void delete(DownloadListener listener) {
        try {
            requireState(UpdateState.STANDALONE, UpdateState.DISCARD,
                    UpdateState.NEED_UPDATE, UpdateState.UP_TO_DATE);

            if (hasLocal()) {
                localCopy.delete(new ForwardingListener(listener));
            } else if (listener != null) {
                listener.onStart();
                listener.onExecute();
                listener.onSuccess();
                listener.onFinish();
            }
        } catch (UpdateException e) {
            e.printStackTrace();

            if (listener != null) {
                listener.onError(e);
                listener.onFinish();
            }
        }
    }

    public void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    /**
     * Throws UpdateException when the current state is not among states. Example:
     * requireState(NEW, NEED_UPDATE) while UP_TO_DATE gives the message "State Illegal! Valid
     * States: NEW, NEED_UPDATE, Current State: UP_TO_DATE".
     */
    public void requireState(UpdateState... states) {
        UpdateState currentState = getState();

        boolean flgIncludeState = false;

        for (UpdateState c : states) {
            if (c == currentState) {
                flgIncludeState = true;
                break;
            }
        }

        if (!flgIncludeState) {
            StringBuilder sb = new StringBuilder();
            sb.append("State Illegal! ");
            sb.append("Valid States: ");
            for (UpdateState c : states) {
                sb.append(c.name()).append(", ");
            }
            sb.append("Current State: ").append(currentState.name());
            throw new UpdateException(sb.toString());
        }
    }

    public Version getServerVersion() {
        if (serverCopy != null) {
            return serverCopy.getVersion();
        } else {
            return null;
        }
    }

    /**
     * Same error contract as delete. An inactive or null server copy reports an immediate
     * synthetic success.
     */
    public synchronized void cleanup(DownloadListener listener) {
        try {
            requireState(UpdateState.NEW, UpdateState.NEED_UPDATE,
                    UpdateState.UP_TO_DATE, UpdateState.DOWNLOAD_PAUSE);

            // Given the allowed states, the server copy here is idle, finished or paused, so
            // cleanup is delegated only for a finished or paused one; an idle one gets the
            // synthetic success.
            if (isServerActive()) {
                serverCopy.cleanup(new ForwardingListener(listener));
            } else if (listener != null) {
                listener.onStart();
                listener.onExecute();
                listener.onSuccess();
                listener.onFinish();
            }
        } catch (UpdateException e) {
            e.printStackTrace();

            if (listener != null) {
                listener.onError(e);
                listener.onFinish();
            }
        }
    }

    public Version getLocalVersion() {
        return localCopy.getVersion();
    }

    public synchronized void resumeDownload(DownloadListener listener) {
        try {
            // Each allowed state can only arise with a non-null, non-discarded server copy, so the
            // download call below always has a serverCopy.
            requireState(UpdateState.NEW, UpdateState.NEED_UPDATE, UpdateState.DOWNLOAD_PAUSE);

            // The caller's listener is wrapped; its onFinish arrives only after the override and
            // cleanup that follow a successful download, or right after an error, cancel or pause.
            serverCopy.download(new ServerDownloadListener(listener));
        } catch (UpdateException e) {
            e.printStackTrace();

            if (listener != null) {
                listener.onError(e);
                listener.onFinish();
            }
        }
    }

    public LocalCopy.LocalState getLocalState() {
        return localCopy.getState();
    }

    public ServerCopy.ServerState getServerState() {
        return serverCopy.getState();
    }


    //-----------------------------------------------
    // 相关的更新状态函数
    //-----------------------------------------------

    public UpdateState getState() {
        // Checked in priority order: a deleting or overriding local copy wins; then a missing or
        // discarded server copy; then a server that is deleting, paused or downloading; only an
        // idle or finished server reaches the validity and version tests. Example: valid local
        // copy, server FINISH with a newer version gives NEED_UPDATE; an equal or older server
        // version gives UP_TO_DATE.
        Log.i("UpdateHandler","lo state:" + localCopy.getState() + ">>se state:" + (serverCopy != null ? serverCopy.getState() : null));
        switch (localCopy.getState()) {
            case DELETING:
                return UpdateState.DELETING;
            case OVERRIDEING:
                return UpdateState.OVERRIDING;
        }

        if (serverCopy == null) {
            return UpdateState.STANDALONE;
        } else if (serverCopy.isDiscarded()) {
            return UpdateState.DISCARD;
        }

        switch (serverCopy.getState()) {
            case DELETING:
                return UpdateState.DELETING;
            case DOWNLOAD_PAUSE:
                return UpdateState.DOWNLOAD_PAUSE;
            case DOWNLOADING:
                return UpdateState.DOWNLOADING;
        }

        if (!localCopy.isValid()) {
            Log.e("UpdateHandler","State.NEW");
            return UpdateState.NEW;
        } else if (serverCopy.getVersion().isNewerThan(localCopy.getVersion())) {
            Log.e("UpdateHandler","mServerCopy.getVersion()=" + serverCopy.getVersion()+":mLocalCopy.getVersion()=" + localCopy.getVersion());
            Log.e("UpdateHandler","NEED_UPDATE");
            return UpdateState.NEED_UPDATE;
        } else {
            Log.e("UpdateHandler","UP_TO_DATE");
            return UpdateState.UP_TO_DATE;
        }
    }

    /**
     * Validity of the local copy, not mere presence, decides this.
     */
    public boolean hasLocal() {
        return localCopy.isValid();
    }

    /**
     * Any server state except IDLE counts as active; discard status is not consulted.
     */
    public boolean isServerActive() {
        if (serverCopy == null)
            return false;

        switch (serverCopy.getState()) {
            case DOWNLOADING:
            case DOWNLOAD_PAUSE:
            case FINISH:
            case DELETING:
                return true;
        }

        return false;
    }

    public synchronized boolean stopDownload() {
        try {
            // The result of serverCopy.stopDownload is ignored; true only means the state was
            // DOWNLOADING.
            requireState(UpdateState.DOWNLOADING);

            serverCopy.stopDownload();
            return true;
        } catch (UpdateException e) {
            e.printStackTrace();

            return false;
        }
    }

    //------------------------------------------------------
    // 远程下载回调
    //------------------------------------------------------

    class ServerDownloadListener implements DownloadListener {
        /**
         * Exposes the outer handler to OverrideListener and OverrideFinishListener, which reach it
         * as owner.handler.
         */
        final UpdateHandler<T> handler = UpdateHandler.this;
        /**
         * The caller's listener, possibly null; the override listeners also forward to it.
         */
        DownloadListener listener;

        public ServerDownloadListener(DownloadListener listener) {
            this.listener = listener;
        }

        private String totalText;
        /**
         * Amount downloaded at the last progress log line; onExecute sets it to minus 1 MiB so the
         * first report, even at 0 bytes, is logged.
         */
        private double lastReported;

        @Override
        public void onExecute() {
            lastReported = -1024 * 1024;
            totalText = null;

            logger.log("UpdateHandler", UpdateHandler.this.toString() + " download execute");
            notifyState();

            if (this.listener != null) {
                this.listener.onExecute();
            }
        }

        @Override
        public void onProgress(double totalSize, double downloadedSize) {
            if (totalText == null) {
                totalText = String.format("%.2f", (float) totalSize / (1024.0f * 1024.0f));
            }

            // Logs at most once per 1 MiB of growth. Example: reports at 0, 600000 and 1048576
            // bytes log the first and third only; sizes print in MiB, so a 5242880-byte total
            // reads 5.00.
            if (downloadedSize - lastReported >= 1024 * 1024) {
                lastReported = downloadedSize;

                String downloadedText = String.format("%.2f", (float) downloadedSize / (1024.0f * 1024.0f));

                logger.log("UpdateHandler",
                        UpdateHandler.this.toString() + " download " + downloadedText + "/" + totalText);
            }

            if (this.listener != null) {
                this.listener.onProgress(totalSize, downloadedSize);
            }

            for (UpdateListener listener : listeners) {
                if (listener != null) {
                    listener.onProgress(UpdateHandler.this, totalSize, downloadedSize);
                }
            }
        }

        @Override
        public void onError(Throwable error) {
            logger.log("UpdateHandler", UpdateHandler.this.toString() + " download error:" + error.toString());
            notifyState();

            if (this.listener != null) {
                this.listener.onError(error);
            }

            if (this.listener != null) {
                this.listener.onFinish();
            }
        }

        @Override
        public void onStart() {

            if (this.listener != null) {
                this.listener.onStart();
            }
        }

        @Override
        public void onCancel() {
            logger.log("UpdateHandler", UpdateHandler.this.toString() + " download cancel");
            notifyState();

            if (listener != null) {
                listener.onCancel();
            }

            if (listener != null) {
                listener.onFinish();
            }
        }

        /**
         * Success is not forwarded yet: the local copy is overridden with the server's target, and
         * the caller hears success and finish only through OverrideListener and
         * OverrideFinishListener.
         */
        @Override
        public void onSuccess() {
            logger.log("UpdateHandler", UpdateHandler.this.toString() + " download success");
            localCopy.override(serverCopy.getTarget(), new OverrideListener(ServerDownloadListener.this));
        }

        @Override
        public void onPause() {
            logger.log("UpdateHandler", UpdateHandler.this.toString() + " download pause");
            notifyState();

            if (listener != null) {
                listener.onPause();
            }

            if (listener != null) {
                listener.onFinish();
            }
        }

        /**
         * Left empty so the server's own finish signal does not end the caller's sequence; the
         * caller's onFinish comes from the error, cancel and pause handlers or from the override
         * chain.
         */
        @Override
        public void onFinish() {

        }
    }

    /**
     * Passes every callback to the caller's listener, if any, and also re-sends state to
     * UpdateListeners when the operation executes and when it finishes.
     */
    private class ForwardingListener implements DownloadListener {
        private DownloadListener listener;

        public ForwardingListener(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onExecute() {
            notifyState();

            if (this.listener != null) {
                this.listener.onExecute();
            }
        }

        @Override
        public void onProgress(double totalSize, double downloadedSize) {
            if (this.listener != null) {
                this.listener.onProgress(totalSize, downloadedSize);
            }
        }

        @Override
        public void onError(Throwable error) {
            if (this.listener != null) {
                this.listener.onError(error);
            }
        }

        @Override
        public void onStart() {
            if (this.listener != null) {
                this.listener.onStart();
            }
        }

        @Override
        public void onCancel() {
            if (this.listener != null) {
                this.listener.onCancel();
            }
        }

        @Override
        public void onSuccess() {
            if (this.listener != null) {
                this.listener.onSuccess();
            }
        }

        @Override
        public void onPause() {
            if (this.listener != null) {
                this.listener.onPause();
            }
        }

        @Override
        public void onFinish() {
            notifyState();

            if (this.listener != null) {
                this.listener.onFinish();
            }
        }
    }

    /**
     * Log messages use this, so they name the copy's key.
     */
    @Override
    public String toString() {
        return getKey();
    }
}
