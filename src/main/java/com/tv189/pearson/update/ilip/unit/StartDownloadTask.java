package com.tv189.pearson.update.ilip.unit;

import com.tv189.pearson.update.DownloadListener;

/**
 * Posted to the main Handler by start, so startDownload runs on the main thread.
 */
class StartDownloadTask implements Runnable {
    final NetroidDownloader.DownloadHandler myHeader;
    final DownloadListener outer;

    StartDownloadTask(NetroidDownloader.DownloadHandler myHeader, DownloadListener outer) {
        this.myHeader = myHeader;
        this.outer = outer;
    }

    @Override
    public void run() {
        myHeader.startDownload(outer);
    }
}
