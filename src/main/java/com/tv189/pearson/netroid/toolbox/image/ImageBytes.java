package com.tv189.pearson.netroid.toolbox.image;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.BitmapImageCache;
import com.duowan.mobile.netroid.request.ImageRequest;
import com.duowan.mobile.netroid.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * ImageLoader that also reads local images: an "http" url goes to the network, a number is a
 * drawable resource id, an absolute path is a file, and anything else is an asset path.
 */
public class ImageBytes extends ImageLoader {

    final Resources resources;
    final AssetManager assetManager;

    public ImageBytes(RequestQueue queue, BitmapImageCache cache, Resources resources, AssetManager assetManager) {
        super(queue, cache);
        this.resources = resources;
        this.assetManager = assetManager;
    }

    @Override
    public ImageRequest buildRequest(String url, int maxWidth, int maxHeight) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return super.buildRequest(url, maxWidth, maxHeight);
        }
        if (url.matches("\\d+")) {
            return new ResourceImageRequest(this, url, maxWidth, maxHeight);
        }
        if (url.startsWith("/")) {
            return new FileImageRequest(this, url, maxWidth, maxHeight);
        }
        return new AssetImageRequest(this, url, maxWidth, maxHeight);
    }

    /**
     * Reads the stream to its end and closes it.
     */
    static byte[] readBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
