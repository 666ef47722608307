package com.tv189.pearson.update;

/**
 * 服务器同步复本
 */
public interface ServerCopy<T extends Copy> {
    /**
     * UpdateHandler maps DELETING, DOWNLOAD_PAUSE and DOWNLOADING directly onto its own states.
     * IDLE and FINISH fall through to the validity and version checks. isServerActive treats every
     * state except IDLE as active.
     */
    public static enum ServerState {
        /**
         * 空闲状态
         */
        IDLE,
        /**
         * 下载中
         */
        DOWNLOADING,
        /**
         * 等待从服务器下载中
         */
        DOWNLOAD_PAUSE,

        /**
         * 下载完毕
         */
        FINISH,

        /**
         * 删除中
         */
        DELETING,
    }


    /**
     * 从服务器下载远程复本（开始或继续下载）
     *
     * @param listener 回调广播接口
     */
    void download(DownloadListener listener);

    /**
     * 获取远程复本的版本
     *
     * @return 版本号
     */
    Version getVersion();

    /**
     * 删除远程复本的下载文件
     *
     * @param listener 回调广播
     */
    void cleanup(DownloadListener listener);

    /**
     * 检查远程复本是否是残留的
     *
     * @return 若果远程复本因为各种原因残留在内存中则返回true, 异常情况下返回false
     */
    boolean isDiscarded();

    /**
     * 获取远程复本的状态
     *
     * @return 返回状态枚举值
     */
    ServerState getState();

    /**
     * 中止正在进行的下载；不在下载中时返回false
     */
    boolean stopDownload();

    /**
     * 获取替换用的复本
     *
     * @return 替换用的复本
     */
    T getTarget();

    /**
     * 获取远程复本键
     *
     * @return 该远程复本的唯一标识符
     */
    String getKey();
}
