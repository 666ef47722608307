/*
 * Reports whether external storage is mounted and has more free bytes than a requested size.
 */
package com.tv189.education.user.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
    public static boolean hasEnoughSpace(long size) {
        return isSdCardMounted() && getAvailableExternalSize() > size;
    }

    public static boolean isSdCardMounted() {
        boolean isStorageAvailable = false;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            isStorageAvailable = true;
        }
        return isStorageAvailable;
    }

    public static long getAvailableExternalSize() {
        // 取得sdcard文件路径
        File path = Environment.getExternalStorageDirectory();
        StatFs fs = new StatFs(path.getPath());
        // 获取单个数据块的大小
        long blockSize = fs.getBlockSize();
        // 获取空闲数据块的数量
        long availableBlocks = fs.getAvailableBlocks();
        // Free space is the number of available blocks times the block size, both longs. For
        // example, 1000 blocks of 4096 bytes give 4,096,000 bytes, and hasEnoughSpace needs
        // strictly more than size.
        return availableBlocks * blockSize;
    }
}
