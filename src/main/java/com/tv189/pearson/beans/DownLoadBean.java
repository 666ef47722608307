/*
 * Holds shared string constants for a download feature: broadcast action names, status keys,
 * folder names under external storage and config file names. It also builds the download directory
 * path.
 */
package com.tv189.pearson.beans;

import android.os.Environment;

public class DownLoadBean {
    /**
     * Action strings are plain names; a sender and receiver must use the same constant for a
     * broadcast to match.
     */
    public static final String ACTION_DOWNLOAD_ERROR = "com.tv189.pearson.elipcomlib.download.error";
    public static final String ACTION_DOWNLOAD_START = "com.tv189.pearson.elipcomlib.download.start";
    public static final String ACTION_REFRESH_UI = "com.tv189.pearson.elipcomlib.download.refreshUI";
    public static final String CONFIG_BOOK_DOWNLOADING = "book_downloading";
    public static final String CONFIG_BOOK_FINISH = "book_finish";
    public static final String CONFIG_BOOK_UNSTART = "book_unstart";
    public static final String CONFIG_GROUP_DOWNLOADING = "group_downloading";
    public static final String CONFIG_GROUP_FINISH = "group_finish";
    public static final String CONFIG_GROUP_UNSTART = "group_unstart";
    public static final String DOWNLOADED_NOTSEL = "download_nosel";
    public static final String DOWNLOADED_SEL = "download_sel";
    public static final String DOWNLOAD_BOOK = "downloadBook";
    public static final String DOWNLOAD_DISCARD = "download_discard";
    public static final String DOWNLOAD_START = "download_start";
    public static final String DOWNLOAD_STOP = "download_stop";
    /**
     * Folder names start and end with a slash so they can be appended straight to a storage root;
     * the leading dot hides them from plain directory listings on Unix-like systems.
     */
    public static final String DownloadPath = "/.TYSXBOOK/";
    public static final String LEW = "/.lew/";
    public static final String ReadBookPath = "/.readbook/";
    public static final String StudHomeWork = "/.stud/";
    public static final String TechHomeWork = "/.tech/";
    public static final String configFile = "config.txt";
    public static final String unitFile = "unitinfo.txt";

    /**
     * Appends the same literal as DownloadPath; for example, a root of /storage/emulated/0 gives
     * /storage/emulated/0/.TYSXBOOK/.
     */
    public static String getDownloadDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/.TYSXBOOK/";
    }
}
