/*
 * Image request whose URL is the decimal id of an Android drawable resource; it decodes that
 * resource to a Bitmap and returns the Bitmap's bytes as the response.
 */
package com.tv189.pearson.netroid.toolbox.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.request.ImageRequest;

class ResourceImageRequest extends ImageRequest {

    final ImageBytes imageBytes;

    ResourceImageRequest(ImageBytes imageBytes, String url, int maxWidth, int maxHeight) {
        super(url, maxWidth, maxHeight);
        this.imageBytes = imageBytes;
    }

    @Override
    public NetworkResponse perform() {
        try {
            // A non-numeric URL, e.g. "abc", throws NumberFormatException here and, like any other
            // exception, ends in the one-byte response below.
            int resId = Integer.parseInt(getUrl());
            Bitmap bitmap = BitmapFactory.decodeResource(imageBytes.resources, resId);
            return new NetworkResponse(ImageBytes.bitmapToBytes(bitmap), "UTF-8");
        } catch (Exception e) {
            return new NetworkResponse(new byte[1], "UTF-8");
        }
    }

}
