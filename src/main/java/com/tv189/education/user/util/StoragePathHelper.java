package com.tv189.education.user.util;

import android.os.Environment;

import com.tv189.education.user.config.ParamKeys;

/**
 * 拍照图片的保存目录（外部存储的 LEW 文件夹，在 FileProvider 的 external-path 之内）
 */
public class StoragePathHelper {

    public String getPath() {
        return Environment.getExternalStorageDirectory().getPath() + ParamKeys.lewDir;
    }
}
