package com.tv189.pearson.update;

import java.io.File;

/**
 * Creates download tasks. By the parameter docs, resourceKey must not contain '/'.
 */
public interface TaskFactory {

    /**
     * 创建一个任务
     * 
     * @param target
     *            目标文件位置
     * @param resourceKey
     *            资源key（不能包含斜杠(/)）
     * @param resourceUrl
     *            资源URL
     * @param resume
     *            是否支持断点续传
     * @return 创建的任务
     */
    Task createTask(File target, String resourceKey, String resourceUrl, boolean resume);

    /**
     * 下载任务
     */
    public static interface Task {
        /**
         * 获取任务状态
         *
         */
        TaskState getState();
        
        /**
         * @param downloadListener 回调广播接口
         */
        void start(DownloadListener downloadListener);

        /**
         * 中止正在进行的下载
         *
         * @return 如果是其他状态，返回false
         */
        boolean discard();

        /**
         * 获取目标文件
         *
         */
        File getFile();
    }

    /**
     * Same values as the first four of ServerCopy.ServerState; DELETING is absent.
     */
    static public enum TaskState {
        IDLE, DOWNLOADING, DOWNLOAD_PAUSE, FINISH
    }
}
