/*
 * Checks a server for a newer module package, downloads it, has it unpacked, and holds the state
 * the helper classes share. checkUpdate sends the request. UpdateInfoListener compares versions
 * and calls handleUpdateInfo, which stores info and starts DownloadRunnable on a new thread. That
 * thread sets apkPath and downloadProgress and posts codes to UpdateHandler on the main looper,
 * which calls unpackUpdate on success. UnpackRunnable then reads apkPath and info, so both must be
 * set before it starts.
 */
package com.tv189.education.user.update;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tv189.education.user.api.ApiService;
import com.tv189.education.user.beans.Html5InfoEntity;
import com.tv189.education.user.config.ParamKeys;
import com.tv189.education.user.util.FileUtils;

public class AppUpdater {
    private static AppUpdater instance;
    private ApiService apiClient;
    private String promptMessage = "有最新的模块包哦，亲快下载吧~";

    private Thread downloadThread;
    /**
     * Read by the download loop after each written buffer. When true, the loop stops without
     * posting a completion or failure code.
     */
    boolean cancelled = false;
    String apkPath;

    Html5InfoEntity.InfoBean info;
    int downloadProgress;
    Context context;
    Handler handler = new UpdateHandler(this);

    private Runnable downloadTask = new DownloadRunnable(this);

    private AppUpdater(Context applicationContext) {
        this.context = applicationContext;
    }

    /**
     * Compares dotted versions part by part as numbers, so "1.10" against "1.9" gives 1 where a
     * text comparison would not. When one version is a prefix of the other, the longer one wins:
     * "1.2" against "1.2.0" gives -1. A part that is not an integer throws NumberFormatException.
     */
    public static int compareVersion(String currentVersion, String lastVersion) {
        String[] version1 = currentVersion.trim().split("\\.");
        String[] version2 = lastVersion.trim().split("\\.");
        int index = Math.min(version1.length, version2.length);
        for (int i = 0; i < index; i++) {

            int current = Integer.valueOf(version1[i]);
            int last = Integer.valueOf(version2[i]);
            if (current < last) {
                return -1;
            } else if (current > last) {
                return 1;
            }
        }
        if (version1.length == version2.length) {
            return 0;
        } else {
            if (version1.length < version2.length) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Creates the single instance lazily and keeps the application context rather than the
     * caller's context.
     */
    public static AppUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new AppUpdater(context.getApplicationContext());
        }
        return instance;
    }

    public static String getDownloadDir() {
        return Environment.getExternalStorageDirectory().getPath() + ParamKeys.hiddenLewDir;
    }

    /**
     * path is placed between the storage root and the config file name; passing hiddenLewDir reads
     * the file that UnpackRunnable writes. Returns null when that file is missing or empty.
     */
    public static String readLocalVersion(String path) {
        path = Environment.getExternalStorageDirectory().getPath() + path + ParamKeys.configFileName;

        String content = null;

        if (FileUtils.isFileExist(path)) {
            content = FileUtils.readFile(path, "UTF-8").toString();
        }
        Html5InfoEntity.InfoBean o = null;
        if (!TextUtils.isEmpty(content) && content != null) {
            o = new Gson().fromJson(content, Html5InfoEntity.InfoBean.class);
        }

        if (o != null) {
            return o.getVersion();
        } else {
            return null;
        }
    }

    final void unpackUpdate() {
        Thread thread = new Thread(new UnpackRunnable(this));
        thread.start();
    }

    private void startDownload() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    public void handleUpdateInfo(Html5InfoEntity.InfoBean infoBean) {
        info = infoBean;
        // Update types 1 and 2 both start a download; any other type only records info.
        if (infoBean.getUpdateType() == 1) {
            instance.startDownload();
        } else if (infoBean.getUpdateType() == 2) {
            instance.startDownload();
        }
    }

    public void checkUpdate() {
        if (apiClient == null) {
            apiClient = new ApiService();
        }

        apiClient.getHtml5Info(new UpdateInfoListener(this));
    }
}
