/*
 * Writes each mixed chunk from a SampleMixer straight to a file opened at construction, and closes
 * the stream when mixing finishes or fails.
 */
package com.tv189.pearson.kalaok;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class FileSink implements SampleMixer.MixListener {
    String path = null;
    FileOutputStream stream = null;

    FileSink(VideoComposer.DecodeTask decodeTask, String p) throws FileNotFoundException {
        path = p;
        // Opening here creates or truncates the file, so a bad path fails construction with
        // FileNotFoundException before any mixing starts.
        stream = new FileOutputStream(path);
    }

    @Override
    public void onFinish() {
        try {
            if (stream != null) stream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(int code) {
        try {
            if (stream != null) stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onChunk(byte[] chunk) throws IOException {
        stream.write(chunk);
    }
}
