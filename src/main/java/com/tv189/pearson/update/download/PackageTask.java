/*
 * Pairs a DownloadTask2 server side with a UnitPackageHandler local side through UpdateHandler,
 * and exposes the local directory and the download URL.
 */
package com.tv189.pearson.update.download;

import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.UpdateHandler;

import java.io.File;

public class PackageTask extends UpdateHandler<ZipPackage> {


    public PackageTask(DownloadTask2 serverCopy, UnitPackageHandler localCopy, Logger2 logger) {
        super(serverCopy, localCopy, logger);
    }

    public File getLocalDir() {

        // The cast holds because the constructor only accepts a UnitPackageHandler.
        return ((UnitPackageHandler) localCopy).getDir();
    }

    public String getUrl() {
        return serverCopy == null ? null : ((DownloadTask2) serverCopy).getUrl();
    }


    /**
     * Only copies the server version onto the local side; nothing is extracted here.
     */
    public void unpack() {
        localCopy.setVersion(serverCopy.getVersion());
    }

}
