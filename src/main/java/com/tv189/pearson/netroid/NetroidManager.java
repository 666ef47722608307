/*
 * Holds one process-wide Netroid request queue together with its image loader and file downloader.
 * init must run once before anything else. It builds the network and a disk cache, creates the
 * queue, wires the ImageBytes loader and the downloader to that queue, and starts it. A second
 * call to init throws IllegalStateException. addDownload only hands work to the downloader, which
 * exists only after init.
 */
package com.tv189.pearson.netroid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.BitmapImageCache;
import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.stack.HttpClientStack;
import com.duowan.mobile.netroid.stack.HttpStack;
import com.duowan.mobile.netroid.stack.HurlStack;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.duowan.mobile.netroid.toolbox.ImageLoader;
import com.tv189.pearson.netroid.toolbox.image.ImageBytes;

import java.io.File;

public class NetroidManager {

    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;
    private static FileDownloader fileDownloader;

    @SuppressLint("NewApi")
    public static Network createNetwork() {
        // HurlStack is used from API 9 up and HttpClientStack below that, and both get the same
        // agent string.
        HttpStack stack =  (Build.VERSION.SDK_INT >= 9) ? new HurlStack("netroid.cn", null) : new HttpClientStack("netroid.cn");
        return new BasicNetwork(stack, "UTF-8");
    }

    public static RequestQueue init(Context context) {
        if (requestQueue != null) {
            throw new IllegalStateException("initialized");
        }
        // Four worker threads and a disk cache of 50*1024*1024 = 52,428,800 bytes, kept in a
        // "netroid" folder under the app's cache directory.
        requestQueue = new RequestQueue(createNetwork(), 4, new DiskCache(new File(context.getCacheDir(), "netroid"), 50 * 1024 * 1024));
        // The in-memory bitmap cache holds 2*1024*1024 = 2,097,152 bytes.
        imageLoader = new ImageBytes(requestQueue, new BitmapImageCache(2 * 1024 * 1024), context.getResources(), context.getAssets());
        // The downloader runs one download at a time.
        fileDownloader = new FileDownloader(requestQueue, 1);

        requestQueue.start();
        return requestQueue;
    }

    public static FileDownloader.DownloadController addDownload(String storeFilePath, String url, Listener<Void> netroidListener) {
        return fileDownloader.add(storeFilePath, url, netroidListener);
    }

}
