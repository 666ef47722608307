package com.tv189.pearson.update;

/**
 * 下载回调广播接口
 */
public interface DownloadListener {
    /**
     * 下载任务开始计划执行
     */
    void onExecute();

    /**
     * 下载进度通知
     */
    void onProgress(double totalSize, double downloadedSize);

    /**
     * 错误通知
     *
     * @param error 错误描述
     */
    void onError(Throwable error);

    /**
     * 通知更新开始
     */
    void onStart();
    
    /**
     * 通知取消已被执行
     */
    void onCancel();

    /**
     * 通知下载任务成功
     */
    void onSuccess();

    /**
     * 通知暂停已被执行
     */
    void onPause();

    /**
     * 通知任务结束
     */
    void onFinish();
}
