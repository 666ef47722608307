package com.lanvatia.lame;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Encodes the recorded PCM to an mp3 file on its own looper thread. PCM chunks queued by
 * {@link #addPcmData(short[], int)} are encoded on each periodic notification of the recorder;
 * message 1 encodes what is left, flushes the encoder, closes the file and ends the thread.
 */
public class Mp3EncodeThread extends Thread implements AudioRecord.OnRecordPositionUpdateListener {

    public static final int MSG_FINISH = 1;

    private final FileOutputStream os;
    private final byte[] mp3Buffer;
    private final List<short[]> tasks = new ArrayList<short[]>();
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private volatile Handler handler;

    /**
     * @param file the mp3 file to write
     * @param bufferSize the recorder's read size in samples
     */
    public Mp3EncodeThread(File file, int bufferSize) throws FileNotFoundException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        this.os = new FileOutputStream(file);
        // lame's worst case: 1.25 * samples + 7200
        this.mp3Buffer = new byte[(int) (7200 + bufferSize * 2 * 1.25)];
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_FINISH) {
                    encodeAll();
                    flushAndRelease();
                    Looper.myLooper().quit();
                }
            }
        };
        handlerReady.countDown();
        Looper.loop();
    }

    /**
     * Waits until the thread's looper is running.
     */
    public Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    public void addPcmData(short[] data, int readSize) {
        short[] chunk = new short[readSize];
        System.arraycopy(data, 0, chunk, 0, readSize);
        synchronized (tasks) {
            tasks.add(chunk);
        }
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        encodeAll();
    }

    private void encodeAll() {
        while (true) {
            short[] chunk;
            synchronized (tasks) {
                if (tasks.isEmpty()) {
                    return;
                }
                chunk = tasks.remove(0);
            }
            int encoded = LameProxy.encode(chunk, chunk, chunk.length, mp3Buffer);
            write(encoded);
        }
    }

    private void flushAndRelease() {
        try {
            write(LameProxy.flush(mp3Buffer));
        } finally {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            LameProxy.close();
        }
    }

    private void write(int size) {
        if (size > 0) {
            try {
                os.write(mp3Buffer, 0, size);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
