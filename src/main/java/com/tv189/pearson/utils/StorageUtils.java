/*
 * Reports the free bytes on primary external storage and checks whether a requested size fits
 * there.
 */
package com.tv189.pearson.utils;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {

	// 获取可用存储空间
	public static long getAvailableStorageSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// The cast to long comes before the multiply to avoid int overflow. For example, 4096
		// bytes times 1,000,000 blocks is about 4.1e9, which is beyond int range.
		return (long) stat.getBlockSize() * stat.getAvailableBlocks();
	}

	// 判断是否有足够可用存储空间
	public static boolean hasEnoughStorage(long desiredSize) {
		boolean hasEnough = false;
		if (isExternalStorageMounted()) {
			// The check is strictly greater, so a size exactly equal to the free space gives
			// false. Unmounted storage also gives false without calling StatFs.
			if (getAvailableStorageSize() > desiredSize) {
				hasEnough = true;
			}
		}
		return hasEnough;
	}

	// 外部存储是否可用
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
