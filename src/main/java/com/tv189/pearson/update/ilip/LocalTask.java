/*
 * Pairs one package's download task with its local handler through PackageTask, adding nothing of
 * its own; PackageListManager creates one per server/local pair.
 */
package com.tv189.pearson.update.ilip;

import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.download.DownloadTask2;
import com.tv189.pearson.update.download.PackageTask;
import com.tv189.pearson.update.download.UnitPackageHandler;

public class LocalTask extends PackageTask {

    public LocalTask(DownloadTask2 downloadTask, UnitPackageHandler localDownloadFile, Logger2 logger2) {
        super(downloadTask, localDownloadFile, logger2);
    }
}
