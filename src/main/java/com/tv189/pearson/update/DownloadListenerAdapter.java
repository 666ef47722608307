/*
 * Gives empty bodies for every DownloadListener callback except onError and onSuccess, so concrete
 * subclasses must still implement those two.
 */
package com.tv189.pearson.update;

/**
 * 下载回调广播适配器
 */
public abstract class DownloadListenerAdapter implements DownloadListener {
    @Override
    public void onExecute() {

    }

    @Override
    public void onProgress(double totalSize, double downloadedSize) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinish() {

    }
}
