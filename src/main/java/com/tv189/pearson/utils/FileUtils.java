/*
 * Gives the app file helpers. Text reads and writes go to the account module's FileUtils under
 * several alias names, while stream copy, file creation, recursive delete and size are done here
 * with java.io. Reads pass on the delegate's null result, and writes report success as a boolean.
 * writeStreamToFile calls prepareFile first so the parent directories and the file exist, and it
 * closes both streams whatever happens.
 */
package com.tv189.pearson.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    private static final String TAG = "FileUtils";

    // 按指定编码读取文件，文件不存在或读取失败时返回null
    public static StringBuilder readFile(String filePath, String charsetName) {
        return com.tv189.education.user.util.FileUtils.readFile(filePath, charsetName);
    }

    public static String readFile(File file, String charsetName) {
        // A null StringBuilder from the delegate stays null rather than becoming the text "null".
        StringBuilder content = readFile(file.getPath(), charsetName);
        return content == null ? null : content.toString();
    }

    public static String readFile(File file) {
        // The aliases below differ only in name and reach the same read, with UTF-8 unless a
        // charset is passed.
        return readFile(file, "UTF-8");
    }

    public static String readText(File file, String charsetName) {
        return readFile(file, charsetName);
    }

    public static String readText(File file) {
        return readFile(file, "UTF-8");
    }

    public static String readString(File file) {
        return readFile(file, "UTF-8");
    }

    // 写入文件（覆盖，UTF-8），必要时创建上级目录
    public static boolean writeFile(String filePath, String content) {
        // Null content returns false before the delegate is called, so the delegate never receives
        // null.
        return content != null && com.tv189.education.user.util.FileUtils.writeFile(filePath, content);
    }

    public static boolean writeFile(File file, String content) {
        return writeFile(file.getPath(), content);
    }

    public static boolean writeText(File file, String content) {
        return writeFile(file.getPath(), content);
    }

    public static boolean writeText(String filePath, String content) {
        return writeFile(filePath, content);
    }

    public static boolean writeString(File file, String content) {
        return writeFile(file.getPath(), content);
    }

    // 将输入流写入文件，写完关闭输入流
    public static boolean writeStreamToFile(String filePath, InputStream in) {
        prepareFile(filePath);
        FileOutputStream out = null;
        try {
            // false opens the file for overwrite, so earlier content is dropped rather than
            // appended.
            out = new FileOutputStream(filePath, false);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks; len limits each write to the bytes actually read, which
            // matters for the last, shorter chunk.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write " + filePath, e);
            return false;
        } finally {
            // This also closes the caller's input stream, so the caller must not use it after this
            // call.
            close(out);
            close(in);
        }
    }

    public static boolean isFileExist(String filePath) {
        return com.tv189.education.user.util.FileUtils.isFileExist(filePath);
    }

    public static boolean isFileExists(String filePath) {
        return isFileExist(filePath);
    }

    public static boolean fileExists(String filePath) {
        return isFileExist(filePath);
    }

    public static boolean exists(String filePath) {
        return isFileExist(filePath);
    }

    // MainActivity passes the path of the package's config.txt: whatever stands there counts
    public static boolean directoryExists(String dirPath) {
        // A null path gives false instead of a NullPointerException from new File.
        return dirPath != null && new File(dirPath).exists();
    }

    // 创建上级目录和空文件（已存在则不动）
    public static boolean prepareFile(String filePath) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; a failure shows up in createNewFile below, which is
        // logged and gives false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // An existing file counts as success and is left untouched, content included.
        if (file.exists()) {
            return true;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "create " + filePath, e);
            return false;
        }
    }

    public static boolean createFile(String filePath) {
        return prepareFile(filePath);
    }

    // 删除文件或目录（连同其内容）
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A directory is emptied first because File.delete only removes empty directories.
        if (file.isDirectory()) {
            cleanDirectory(file);
        }
        // A path that is already gone counts as deleted, so deleting the same path twice returns
        // true both times.
        return !file.exists() || file.delete();
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    // 清空目录内容，目录本身保留
    public static boolean cleanDirectory(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a readable directory, which reports failure without
        // deleting anything.
        if (files == null) {
            return false;
        }
        boolean success = true;
        for (File file : files) {
            // Subdirectories are emptied depth first; any failure makes the result false, but the
            // loop still tries the remaining entries.
            if (file.isDirectory() && !cleanDirectory(file)) {
                success = false;
            }
            if (!file.delete()) {
                success = false;
            }
        }
        return success;
    }

    public static boolean cleanDir(File dir) {
        return cleanDirectory(dir);
    }

    public static long getFileSize(File file) {
        // A directory or a missing path gives 0, not the length of the directory entry.
        return file.isFile() ? file.length() : 0;
    }

    private static void close(java.io.Closeable closeable) {
        // Close errors are swallowed so that a failing close in a finally block cannot replace the
        // method's result.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
