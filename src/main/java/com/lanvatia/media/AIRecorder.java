/*
 * Records 16 kHz mono 16-bit PCM from the default audio source and saves it as MP3 through an
 * Mp3EncodeThread, while a RecordTask thread reads the audio and feeds both the encoder and the
 * caller's listener. start builds the AudioRecord, encoder thread and native encoder in
 * initRecorder, launches the RecordTask and waits until it reports recording; stop clears the
 * running flag and joins that thread, which stops and releases the AudioRecord. The
 * package-private fields recorder, buffer, running, isInterrupted and lameThread are read and
 * written directly by RecordTask. After stop, isInterrupted stays set, and start refuses to run
 * until reset is called.
 */
package com.lanvatia.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Message;
import android.util.Log;

import com.lanvatia.cube.util.constant.ErrorCode;
import com.lanvatia.cube.util.logger.Logger2;
import com.lanvatia.lame.LameProxy;
import com.lanvatia.lame.Mp3EncodeThread;

import java.io.File;
import java.io.FileNotFoundException;

public final class AIRecorder {

    private static final String TAG = "AIRecorder";

    private final int audioSource = MediaRecorder.AudioSource.DEFAULT;
    private final int sampleRateInHz = 16000;
    private final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    //lame mp3 encode quality
    private final int lameQuality = 5;
    //lame channel
    private final int lameChannel = 1;
    //lame output bitrate
    private final int lameOutBitrate = 32;

    /**
     * Minimum length in milliseconds of audio one read buffer should hold; initRecorder turns it
     * into a byte size.
     */
    private int interval = 50;

    private Thread thread;
    AudioRecord recorder;
    short[] buffer;
    /**
     * Set to true by RecordTask once it begins and cleared by stop; it is volatile because start
     * polls it from another thread and RecordTask's read loop checks it to end.
     */
    volatile boolean running;
    /**
     * Set by stop and cleared only by reset; while it is set, start and RecordTask tear down
     * instead of recording.
     */
    boolean isInterrupted;
    private OnRecordStateListener onRecordStateListener;
    Mp3EncodeThread lameThread;
    /**
     * Index into the current thread's stack trace that selects the frame whose class, method, file
     * and line go into the log messages.
     */
    int medStackIndex = 2;

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    public boolean isRunning() {
        return this.running;
    }

    public void reset() {

        int lineNumber = Thread.currentThread().getStackTrace()[this.medStackIndex].getLineNumber();
        String className = Thread.currentThread().getStackTrace()[this.medStackIndex].getClassName();
        String fileName = Thread.currentThread().getStackTrace()[this.medStackIndex].getFileName();
        String methodName = Thread.currentThread().getStackTrace()[this.medStackIndex].getMethodName();

        Logger2.trace(null, className + "." + methodName + "(" + fileName + ":" + lineNumber + ")" + " " + methodName
                + " invokes.");

        // Clearing the flag is what lets start record again after stop.
        this.isInterrupted = false;
    }

    public void setOnRecordStateListener(OnRecordStateListener onRecordStateListener) {
        this.onRecordStateListener = onRecordStateListener;
    }

    private void initRecorder(File file) {

        int lineNumber = Thread.currentThread().getStackTrace()[this.medStackIndex].getLineNumber();
        String className = Thread.currentThread().getStackTrace()[this.medStackIndex].getClassName();
        String fileName = Thread.currentThread().getStackTrace()[this.medStackIndex].getFileName();
        String methodName = Thread.currentThread().getStackTrace()[this.medStackIndex].getMethodName();

        Logger2.trace(null, className + "." + methodName + "(" + fileName + ":" + lineNumber + ")" + " " + methodName
                + " invokes.");

        try {
            // Marks the recorder being built as idle until RecordTask sets running.
            this.running = false;

            int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz,
                    channelConfig, audioFormat);

            // bytes for one interval of 16-bit samples
            int sizeInBytes = sampleRateInHz * 16 * interval / 1000 / 8;
            // At 16000 Hz and 50 ms this gives 1600 bytes; the platform minimum is used if it is
            // larger.
            sizeInBytes = Math.max(bufferSize, sizeInBytes);

            // Rounds the sample count up to a multiple of 160, the same period used for position
            // notifications. For example, 1600 bytes gives 800 samples, already a multiple; a
            // minimum of 2048 bytes gives 1024 samples, remainder 64, so 96 are added for 1120
            // samples, or 2240 bytes.
            int shortsInSizeInBytes = sizeInBytes / 2;
            int cha = shortsInSizeInBytes % 160;
            if (cha != 0) {
                shortsInSizeInBytes += 160 - cha;
                sizeInBytes = shortsInSizeInBytes * 2;
            }

            // Tears down an earlier recorder first: it detaches that recorder's position listener
            // and finishes its encoder thread before releasing it.
            if (this.recorder != null) {
                this.recorder.setRecordPositionUpdateListener(null, null);
                if (this.lameThread != null) {
                    Message.obtain(this.lameThread.getHandler(), Mp3EncodeThread.MSG_FINISH).sendToTarget();
                    // the encode thread's finish closes the shared LameProxy: let it end first
                    try {
                        this.lameThread.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                this.recorder.release();
                this.recorder = null;
            }

            this.recorder = new AudioRecord(audioSource, sampleRateInHz,
                    channelConfig, audioFormat, sizeInBytes);
            // The read buffer gets sizeInBytes elements, and RecordTask reads up to its full
            // length on each pass.
            this.buffer = new short[sizeInBytes];

            // A new encoder thread is made for each recording and writes to the given file; the
            // FileNotFoundException handled below comes from this setup.
            this.lameThread = new Mp3EncodeThread(file, sizeInBytes);
            this.lameThread.start();

            // The encoder thread receives AudioRecord position callbacks on its own handler every
            // 160 frames, which at 16 kHz is every 10 ms.
            this.recorder.setRecordPositionUpdateListener(lameThread, this.lameThread.getHandler());
            this.recorder.setPositionNotificationPeriod(160);

            // A missing or unloadable native library surfaces as a LinkageError, which is only
            // printed, so setup still completes with the AudioRecord in place.
            try {
                com.lanvatia.lame.LameProxy
                        .init(this.sampleRateInHz, this.lameChannel, this.sampleRateInHz, this.lameOutBitrate,
                                this.lameQuality);
            } catch (LinkageError e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException ex) {
            // The new AudioRecord is released on failure, leaving recorder null so start treats
            // setup as not done.
            if (this.recorder != null) {
                this.recorder.release();
                this.recorder = null;
            }
            ex.printStackTrace();

            lineNumber = Thread.currentThread().getStackTrace()[this.medStackIndex].getLineNumber();

            Logger2.error(ex, className + "." + methodName + "(" + fileName + ":" + lineNumber + ") " + methodName
                    + " record file not exist,please check!");
        }

    }

    /**
     * Returns 0 when recording is running, whether it already was or began during this call, and
     * -1 otherwise.
     */
    public int start(final File file, final OnRecordListener listener) {

        Log.d(TAG, "recorder start");
        int lineNumber2 = Thread.currentThread().getStackTrace()[this.medStackIndex].getLineNumber();
        String className2 = Thread.currentThread().getStackTrace()[this.medStackIndex].getClassName();
        String fileName2 = Thread.currentThread().getStackTrace()[this.medStackIndex].getFileName();
        String methodName2 = Thread.currentThread().getStackTrace()[this.medStackIndex].getMethodName();

        Logger2.trace(null, className2 + "." + methodName2 + "(" + fileName2 + ":" + lineNumber2 + ")" + " " + methodName2
                + " invokes.");

        // After stop and without a reset, this tears down any leftover recorder and refuses to
        // start.
        if (this.isInterrupted) {
            if (this.recorder != null) {
                this.recorder.setRecordPositionUpdateListener(null, null);
                Message.obtain(this.lameThread.getHandler(), Mp3EncodeThread.MSG_FINISH).sendToTarget();
                this.recorder.release();
                this.recorder = null;
            }
            Log.d(TAG, "recorder start isInterrupted " + this.isInterrupted);

            lineNumber2 = Thread.currentThread().getStackTrace()[this.medStackIndex].getLineNumber();
            Logger2.info(null,
                    className2 + "." + methodName2 + "(" + fileName2 + ":" + lineNumber2 + ")" + " record start, but interripted, maybe an error arrived!");

            return -1;
        }

        int code = -1;

        // Already running: nothing to do, so it reports success.
        if (this.running) code = 0;
        else {

            if (this.onRecordStateListener != null) this.onRecordStateListener.onStart();

            // The body runs three times (n goes 3, 2, 1, 0), so initRecorder gets up to three
            // attempts, each made only while no initialized recorder exists.
            int n = 3;

            do {

                if (this.recorder == null || this.recorder.getState() != AudioRecord.STATE_INITIALIZED) this.initRecorder(file);

                if (--n == 0) {

                    break;
                }

            } while (true);

            if (this.recorder != null && this.recorder.getState() == AudioRecord.STATE_INITIALIZED) {

                // The RecordTask gets the caller's frame details for its logs and the listener for
                // data, volume and errors.
                this.thread = new Thread(new RecordTask(this, className2, methodName2, fileName2, file, listener));

                this.thread.start();

                // Spins with yields, at most Short.MAX_VALUE times, until RecordTask has set
                // running and the AudioRecord is recording, or until stop has set isInterrupted.
                int tryTimes = Short.MAX_VALUE;
                do {
                    if (!running || recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        if (isInterrupted || tryTimes == 0) break;
                        tryTimes--;
                        Thread.yield();
                    } else {

                        break;
                    }

                } while (true);

                // Success is judged only by the AudioRecord's state; if RecordTask failed to start
                // recording, -1 is returned and the task reports its own error.
                if (this.recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {

                    code = 0;
                }

                Log.d(TAG, "recorder start return " + code);
                return code;

            } else {

                lineNumber2 = Thread.currentThread().getStackTrace()[this.medStackIndex].getLineNumber();
                Logger2.info(null,
                        className2 + "." + methodName2 + "(" + fileName2 + ":" + lineNumber2
                                + ")" + " recorder state not initialized, record cannot continue." );

                // Reports the setup failure through the listener, so listener must not be null on
                // this path.
                listener.onError(923010,
                        ErrorCode.getErrorMsg(923010, 2));

                return code;

            }

        }

        return code;
    }

    public int stop() {

        int lineNumber1 = Thread.currentThread().getStackTrace()[this.medStackIndex].getLineNumber();
        String className1 = Thread.currentThread().getStackTrace()[this.medStackIndex].getClassName();
        String fileName1 = Thread.currentThread().getStackTrace()[this.medStackIndex].getFileName();
        String methodName1 = Thread.currentThread().getStackTrace()[this.medStackIndex].getMethodName();

        Logger2.trace(null, className1 + "." + methodName1 + "(" + fileName1 + ":" + lineNumber1 + ")" + " " + methodName1
                + " invokes.");

        int code = 0;

        // The state listener is notified even when nothing is recording.
        if (this.onRecordStateListener != null) this.onRecordStateListener.onStop();

        // Set before running is cleared, so a RecordTask that has not begun yet sees it and
        // aborts, and start refuses to run until reset.
        this.isInterrupted = true;

        if (this.running) {

            code = -1;

            try {

                this.running = false;

                // Waits for RecordTask to leave its read loop, stop the AudioRecord, finish the
                // encoder and release the recorder.
                this.thread.join();

                code = 0;

            } catch (InterruptedException ex) {
                // interrupted while waiting: report failure
            }

        }

        return code;
    }

}
