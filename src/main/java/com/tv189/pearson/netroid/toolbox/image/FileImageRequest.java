/*
 * Image request whose URL is a local file path; perform reads that file's bytes instead of going
 * to the network.
 */
package com.tv189.pearson.netroid.toolbox.image;

import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.request.ImageRequest;

import java.io.FileInputStream;
import java.io.IOException;

class FileImageRequest extends ImageRequest {

    final ImageBytes imageBytes;

    FileImageRequest(ImageBytes imageBytes, String url, int maxWidth, int maxHeight) {
        super(url, maxWidth, maxHeight);
        this.imageBytes = imageBytes;
    }

    @Override
    public NetworkResponse perform() {
        try {
            return new NetworkResponse(ImageBytes.readBytes(new FileInputStream(getUrl())), "UTF-8");
        } catch (IOException e) {
            // A file that cannot be opened or read yields a one-byte response instead of an
            // exception.
            return new NetworkResponse(new byte[1], "UTF-8");
        }
    }

}
