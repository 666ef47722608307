package com.tv189.pearson.update;

/**
 * 本地同步复本
 */
public interface LocalCopy<T extends Copy> {
    /**
     * In UpdateHandler.getState, DELETING and OVERRIDEING win over every server-side state and
     * over the version check.
     */
    public static enum LocalState {
        /**
         * 空闲状态
         */
        IDLE,
        /**
         * 更新中
         */
        OVERRIDEING,
        /**
         * 删除中
         */
        DELETING,
    }

    /**
     * 获取同步复本键
     *
     * @return 该同步复本的唯一标识符
     */
    String getKey();


    /**
     * 替换本地复本所有内容
     *
     * @param replacement 替换用的复本
     */
    void override(T replacement, DownloadListener listener);

    /**
     * 删除本地复本
     *
     * @param listener 回调广播接口
     */
    void delete(DownloadListener listener);

    /**
     * 设置本地复本的版本号
     *
     * @param version 版本号
     */
    void setVersion(Version version);

    /**
     * 获取本地复本的版本
     *
     * @return version 版本号
     */
    Version getVersion();

    /**
     * 获取该本地复本的有效性
     *
     * @return 若果有效返回true, 否则返回false
     */
    boolean isValid();
    
    LocalState getState();
}
