/*
 * Reports the total and free size of external storage in whole megabytes through a lazily created
 * shared instance.
 */
package com.tv189.pearson.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageInfo {
    private static StorageInfo instance;


    private StorageInfo() {

    }

    public static StorageInfo getInstance() {
        if (instance == null) {
            instance = new StorageInfo();
        }
        return instance;
    }

    @SuppressLint("NewApi")
    public long getTotalStorageMb() {
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            return 0;
        }
        File file = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(file.getAbsolutePath());
        // API 18 added the long-returning StatFs getters; older releases use the int ones. Both
        // are stored in long locals, so the product is computed in long.
        if (Build.VERSION.SDK_INT >= 18) {
            long blockCount = statFs.getBlockCountLong();
            long blockSize = statFs.getBlockSizeLong();
            // Integer division truncates: 1000000 blocks of 4096 bytes is 4096000000 bytes, which
            // gives 3906 MB.
            return (blockCount * blockSize) / 1024 / 1024;
        } else {
            long blockCount = statFs.getBlockCount();
            long blockSize = statFs.getBlockSize();
            return (blockCount * blockSize) / 1024 / 1024;
        }
    }

    @SuppressLint("NewApi")
    public long getAvailableStorageMb() {
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            return 0;
        }
        File file = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(file.getAbsolutePath());   
        if (Build.VERSION.SDK_INT >= 18) {
            long blockCount = statFs.getAvailableBlocksLong();
            long blockSize = statFs.getBlockSizeLong();
            return (blockCount * blockSize) / 1024 / 1024;
        } else {
            long blockCount = statFs.getAvailableBlocks();
            long blockSize = statFs.getBlockSize();
            return (blockCount * blockSize) / 1024 / 1024;
        }
        
    }
    
}
