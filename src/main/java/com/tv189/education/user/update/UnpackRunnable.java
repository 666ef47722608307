/*
 * Extracts the downloaded package into the external storage root, then records the installed
 * version and removes the archive.
 */
package com.tv189.education.user.update;

import android.os.Environment;

import com.google.gson.Gson;
import com.tv189.education.user.config.ParamKeys;
import com.tv189.education.user.util.FileUtils;
import com.tv189.education.user.util.StorageUtils;
import com.tv189.education.user.util.ZipUtils;

import java.io.File;

class UnpackRunnable implements Runnable {
    final AppUpdater owner;

    UnpackRunnable(AppUpdater appUpdater) {
        owner = appUpdater;
    }

    @Override
    public void run() {
        final File packFile = new File(owner.apkPath);
        if (!packFile.exists()) {
            return;
        }

        // Stops quietly when the download is gone or storage lacks room for its size, leaving the
        // archive and the config as they were.
        if (!StorageUtils.hasEnoughSpace(FileUtils.getFileSize(packFile))) {
            return;
        }
        try {
            // Only .zip and .rar files are extracted. Any other extension skips extraction but
            // still records the version and deletes the file.
            if (owner.apkPath.endsWith(".zip")) {
                ZipUtils.unzip(owner.apkPath, Environment.getExternalStorageDirectory().getPath());
            } else if (owner.apkPath.endsWith(".rar")) {
                ZipUtils.unzipArchive(owner.apkPath, Environment.getExternalStorageDirectory().getPath());
            }
            Gson gson = new Gson();
            // Written after extraction, so an unzip that throws skips this and the version is not
            // recorded. readLocalVersion reads this file on the next check.
            FileUtils.writeFile(AppUpdater.getDownloadDir() + ParamKeys.configFileName, gson.toJson(owner.info));

            FileUtils.deleteFile(owner.apkPath);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
