/*
 * Resolves a picked image's Uri to a file path: file Uris give their path, and any other scheme
 * goes through a content resolver query.
 */
package com.tv189.education.user.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    /**
     * 相册返回的Uri转为文件路径：file:// 直接取路径，content:// 查询媒体库的 DATA 列；取不到时返回null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // query may return null, and an empty cursor or one without the column leaves path null;
        // an opened cursor is closed in every case.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        path = cursor.getString(index);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }
}
