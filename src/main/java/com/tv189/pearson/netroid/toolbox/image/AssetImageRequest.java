/*
 * Image request that reads its URL as a path inside the app's assets instead of fetching it over
 * the network, and returns that asset's bytes as the response.
 */
package com.tv189.pearson.netroid.toolbox.image;

import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;

class AssetImageRequest extends ImageRequest {

    final ImageBytes imageBytes;

    AssetImageRequest(ImageBytes imageBytes, String url, int maxWidth, int maxHeight) {
        super(url, maxWidth, maxHeight);
        this.imageBytes = imageBytes;
    }

    @Override
    public NetworkResponse perform() {
        try {
            InputStream in = imageBytes.assetManager.open(getUrl());
            return new NetworkResponse(ImageBytes.readBytes(in), "UTF-8");
        } catch (IOException e) {
            // A missing or unreadable asset yields a one-byte response rather than an exception.
            return new NetworkResponse(new byte[1], "UTF-8");
        }
    }

}
