/*
 * Static file helpers: recursive size and readable size text, existence and length checks,
 * whole-file text read and overwrite, delete and byte copy. writeFile relies on prepareFile to
 * create missing parent folders and the file first. Read and write failures are logged and
 * returned as null or false, while prepareFile and copyFile pass their IOException to the caller.
 */
package com.tv189.education.user.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DecimalFormat;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 文件夹（或文件）的总大小，单位字节；不存在时为0
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null when a folder cannot be listed; that folder then adds 0.
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化文件大小，如 "0B"、"12.50KB"、"3.20MB"
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Below 1024 the count is shown as is, e.g. 1023 gives "1023B"; 1536 gives "1.50KB" and
        // 5,242,880 gives "5.00MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static boolean isFileExist(String filePath) {
        // Only regular files count; a directory path gives false.
        return filePath != null && new File(filePath).isFile();
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    // 按指定编码读取文件，文件不存在或读取失败时返回null
    public static StringBuilder readFile(String filePath, String charsetName) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        StringBuilder content = new StringBuilder();
        BufferedReader reader = null;
        try {
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so it ends in the null branch.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with CRLF and nothing is added after the last one, so the
                // file's own line endings and a trailing newline are not kept.
                if (content.length() > 0) {
                    content.append("\r\n");
                }
                content.append(line);
            }
            return content;
        } catch (IOException e) {
            Log.e(TAG, "read " + filePath, e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 写入文件（覆盖，UTF-8），必要时创建上级目录
    public static boolean writeFile(String filePath, String content) {
        Writer writer = null;
        try {
            // Creates missing parent folders and the file first; a failure there is an IOException
            // handled like a write failure.
            prepareFile(filePath);
            // false opens for overwrite, so earlier content is replaced.
            writer = new OutputStreamWriter(new FileOutputStream(filePath, false), "UTF-8");
            writer.write(content);
            writer.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write " + filePath, e);
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Directories and missing paths give false without deleting anything.
        return file.isFile() && file.delete();
    }

    /**
     * 创建上级目录和空文件（已存在时不变）
     */
    public static void prepareFile(String filePath) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // The folder is created only when missing; failing to create it ends in an IOException.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent.getPath());
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + filePath);
        }
    }

    /**
     * Overwrites dest; both streams are closed even when copying throws, and the exception then
     * reaches the caller.
     */
    public static void copyFile(File src, File dest) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest, false);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
