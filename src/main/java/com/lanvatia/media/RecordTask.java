/*
 * Runs on its own thread for one recording of an AIRecorder and works directly on that recorder's
 * package-private fields. It starts the AudioRecord, then reads PCM while running stays true,
 * handing each chunk to the MP3 encoder thread and, as bytes, to the listener along with a volume
 * value. When stop clears running or starting fails, it detaches the position listener and tells
 * the encoder thread to finish. In its finally block it releases the AudioRecord and sets it to
 * null.
 */
package com.lanvatia.media;

import android.media.AudioRecord;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.lanvatia.cube.util.AudioConverter;
import com.lanvatia.cube.util.constant.ErrorCode;
import com.lanvatia.cube.util.logger.Logger2;
import com.lanvatia.lame.Mp3EncodeThread;

import java.io.File;

class RecordTask implements Runnable {

    /**
     * The owning recorder; its AudioRecord field is also named recorder, which is why the code
     * below reads recorder.recorder.
     */
    final AIRecorder recorder;
    /**
     * These caller frame details are captured by AIRecorder.start and used only to prefix log
     * lines.
     */
    final String className;
    final String methodName;
    final String fileName;
    final File file;
    final OnRecordListener listener;

    RecordTask(AIRecorder recorder,
               String className, String methodName, String fileName,
               File file, OnRecordListener listener) {
        this.recorder = recorder;
        this.className = className;
        this.methodName = methodName;
        this.fileName = fileName;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void run() {

        int lineNumber = Thread.currentThread().getStackTrace()[this.recorder.medStackIndex].getLineNumber();

        Logger2.debug(null,
                this.className + "." + this.methodName + "(" + this.fileName + ":" + lineNumber +  ")" + " record thread works.");

        // stop ran before this thread got going, so it releases everything and deletes the output
        // file instead of recording.
        if (this.recorder.isInterrupted) {
            if (this.recorder.recorder != null) {
                this.recorder.recorder.setRecordPositionUpdateListener(null, null);
                Message.obtain(this.recorder.lameThread.getHandler(), Mp3EncodeThread.MSG_FINISH).sendToTarget();
                this.recorder.recorder.release();
                this.recorder.recorder = null;
            }
            Log.e("AIRecorder", "recorder run interrupt and delete recordfile");

            lineNumber = Thread.currentThread().getStackTrace()[this.recorder.medStackIndex].getLineNumber();
            Logger2.info(null,
                    this.className + "." + this.methodName + "(" + this.fileName + ":" + lineNumber +  ")" + " record thread works, but interruptted, maybe an error arrived!");

            this.file.delete();

            return;
        }

        // Gives the read loop the platform's urgent audio thread priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

        try {

            // Setting running here is what AIRecorder.start waits for before it returns.
            this.recorder.running = true;

            // Makes up to three startRecording attempts while the AudioRecord reports STOPPED,
            // with i counting 3, 2, 1. On the third failure it reports error 923011 and finishes
            // the encoder, and the finally block still releases the recorder.
            int i = 3;
            do {
                if (this.recorder.recorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                    try {
                        this.recorder.recorder.startRecording();
                    } catch (IllegalStateException ex) {

                        lineNumber = Thread.currentThread().getStackTrace()[this.recorder.medStackIndex].getLineNumber();

                        Logger2.error(ex,
                                this.className + "." + this.methodName + "(" + this.fileName + ":" + lineNumber +  ")" + " recorder starts failed, recorder's state illegal.");
                    }
                    if (--i == 0) {
                        if (this.recorder.recorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                            lineNumber = Thread.currentThread().getStackTrace()[this.recorder.medStackIndex].getLineNumber();
                            Logger2.info(null,
                                    this.className + "." + this.methodName + "(" + this.fileName + ":" + lineNumber +  ")" + " recorder's state illegal, record cannot continue." );

                            this.listener.onError(923011,
                                    ErrorCode.getErrorMsg(923011, 2));

                            this.recorder.recorder.setRecordPositionUpdateListener(null, null);
                            Message.obtain(this.recorder.lameThread.getHandler(), Mp3EncodeThread.MSG_FINISH).sendToTarget();

                            return;
                        }
                        // Recording began on the last attempt.
                        break;
                    }
                } else break;
            } while (true);

            lineNumber = Thread.currentThread().getStackTrace()[this.recorder.medStackIndex].getLineNumber();
            Logger2.info(null,
                    this.className + "." + this.methodName + "(" + this.fileName + ":" + lineNumber +  ")" + " recorder start." );

            int bufferReadResult;

            boolean b = true;

            while (this.recorder.running) {

                if (b) {
                    Log.i("AIRecorder", "recorder reading pcm...");
                    b = false;
                }

                // read returns the number of shorts read or a negative error code, and only
                // positive counts are processed.
                bufferReadResult = this.recorder.recorder.read(this.recorder.buffer, 0, this.recorder.buffer.length);

                if (bufferReadResult > 0) {
                    // Passes the encoder the shared buffer together with the count of valid
                    // samples.
                    this.recorder.lameThread.addPcmData(this.recorder.buffer, bufferReadResult);

                    // Copies just the valid samples before converting them to bytes for the
                    // listener.
                    short[] shorts = new short[bufferReadResult];
                    System.arraycopy(this.recorder.buffer, 0, shorts, 0, bufferReadResult);
                    byte[] bytes = AudioConverter.shortsToBytes(shorts);

                    this.listener.callback(bytes, 0, bytes.length);

                    // Volume is 10 times log10 of the sum of squared byte values; for example,
                    // bytes 3 and 4 give 25, about 14 dB, and an all-zero chunk gives log10(0),
                    // which is negative infinity.
                    int v = 0;

                    for (int bi = 0; bi < bytes.length; bi++) v += bytes[bi] * bytes[bi];

                    double db = 10 * Math.log10(v);
                    this.listener.onRealTimeVolume(db);
                }
            }

            // Reached once stop clears running; it stops capture if it is still active.
            if (this.recorder.recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                Log.d("AIRecorder", "recorder stopped");
                this.recorder.recorder.stop();
                lineNumber = Thread.currentThread().getStackTrace()[this.recorder.medStackIndex].getLineNumber();
                Logger2.info(null,
                        this.className + "." + this.methodName + "(" + this.fileName + ":" + lineNumber +  ")" + " recorder stopped.");
            }

            this.recorder.recorder.setRecordPositionUpdateListener(null, null);
            // Ends the encoder thread's work for this recording.
            Message.obtain(this.recorder.lameThread.getHandler(), Mp3EncodeThread.MSG_FINISH).sendToTarget();

        } catch (IllegalStateException ex) {
            // An IllegalStateException from read or stop is logged here, and the recorder is still
            // released below.
            Log.e("AIRecorder", "error", ex);

            lineNumber = Thread.currentThread().getStackTrace()[this.recorder.medStackIndex].getLineNumber();
            Logger2.info(null,
                    this.className + "." + this.methodName + "(" + this.fileName + ":" + lineNumber +  ")" + " recorder stop failed, recorder state illegal." );

            ex.printStackTrace();
        } finally {

            Log.d("AIRecorder", "recorder release");

            lineNumber = Thread.currentThread().getStackTrace()[this.recorder.medStackIndex].getLineNumber();
            Logger2.info(null,
                    this.className + "." + this.methodName + "(" + this.fileName + ":" + lineNumber +  ")" + " recorder release." );

            // Releasing and nulling the recorder here means AIRecorder.stop's join returns with
            // the AudioRecord freed, and the next start builds a new one.
            this.recorder.recorder.release();
            this.recorder.recorder = null;

        }

    }

}
