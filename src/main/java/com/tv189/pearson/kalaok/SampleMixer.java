/*
 * Mixes several raw audio files by reading 512 bytes from each file per pass, combining the chunks
 * through the subclass's mixChunks, and handing each result to a MixListener. Files that end early
 * keep contributing silent chunks until every file has ended, and then onFinish is called. An
 * IOException anywhere in the loop, including one thrown by the listener, ends mixing with
 * onError(1) instead. The create factory returns the averaging implementation, which treats the
 * bytes as little-endian 16-bit samples.
 */
package com.tv189.pearson.kalaok;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

public abstract class SampleMixer {

    /**
     * Optional: with no listener, mixed chunks are computed and dropped.
     */
    private MixListener listener = null;

    /**
     * 创建混音器工场
     */
    public static SampleMixer create() {
        return new AveragingMixer();
    }

    public void setListener(MixListener listener) {
        this.listener = listener;
    }

    /**
     * 混音<br>
     * 支持2个以上的文件混音<br>
     *
     * @param files 混音的文件
     */
    public void mixFiles(File[] files) {
        int fileNumber = files.length;

        FileInputStream[] inputStreams = new FileInputStream[fileNumber];// 输入文件的流
        byte[][] audioSamples = new byte[fileNumber][];// 每次读取一个文件就保存到这个变量里

        boolean[] compeletes = new boolean[fileNumber];// 文件是否读完
        byte[] data = new byte[512];// 读取的最大字节数
        try {
            for (int i = 0; i < fileNumber; ++i) {
                File file = files[i];
                inputStreams[i] = new FileInputStream(file);// 获取流
            }

            boolean result;
            do {
                for (int i = 0; i < fileNumber; i++) {
                    FileInputStream is = inputStreams[i];
                    if (!compeletes[i]) {
                        int n = is.read(data);
                        if (n == -1) {
                            compeletes[i] = true;
                            // A finished file contributes 512 zero bytes, which still count in the
                            // average: with two files where one has ended, a sample of 1000 mixes
                            // to 500.
                            audioSamples[i] = new byte[0x200];
                        } else {
                            // Trims the buffer to the n bytes read, then pads it with zeros back
                            // to 512, so every chunk has the same length and mixChunks never
                            // rejects it. A 100-byte final read becomes 100 data bytes and 412
                            // zeros.
                            audioSamples[i] = Arrays.copyOf(Arrays.copyOf(data, n), data.length);

                        }
                    } else {
                        audioSamples[i] = new byte[0x200];
                    }
                }
                // The pass in which the last file reaches its end still emits a chunk, and that
                // chunk is all zeros if every file ended in the same pass.
                byte[] mix = mixChunks(audioSamples);
                if (mix != null && listener != null) {
                    listener.onChunk(mix);
                }

                //检查是否全部等于true，如果全部是true则停止读取
                result = true;
                for (boolean b : compeletes) {
                    if (!b) {
                        result = false;
                    }
                }
            } while (!result);

            if (listener != null) {
                listener.onFinish();
            }

        } catch (IOException e) {
            e.printStackTrace();

            if (listener != null) {
                listener.onError(1);
            }
        } finally {
            try {
                for (FileInputStream is : inputStreams) {
                    if (is != null) {
                        is.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    abstract byte[] mixChunks(byte[][] chunks);

    private static class AveragingMixer extends SampleMixer {

        @Override
        byte[] mixChunks(byte[][] audioSamples) {
            // 检查路数

            if (audioSamples != null && audioSamples.length != 0) {
                // The mix is written into the first chunk's array and returned, so the caller's
                // first input is overwritten.
                byte[] result = audioSamples[0];
                int ii;
                if (audioSamples.length == 1) {
                    return result;
                } else {

                    // 检查音轨长度
                    for (ii = 0; ii < audioSamples.length; ++ii) {
                        if (audioSamples[ii].length != result.length) {
                            Log.e("app", "column of the road of audio + " + ii + " is diffrent.");
                            return null;
                        }
                    }

                    // 求平均
                    short[][] samples = new short[audioSamples.length][result.length / 2];

                    int sample;
                    for (ii = 0; ii < audioSamples.length; ++ii) {
                        for (sample = 0; sample < result.length / 2; ++sample) {
                            // Shift binds tighter than or, so the second byte becomes the high
                            // byte: bytes 0x34 and 0x12 give 0x1234. An odd trailing byte is
                            // ignored.
                            samples[ii][sample] = (short) ((short) (audioSamples[ii][sample * 2] & 255)
                                    | (short) (audioSamples[ii][sample * 2 + 1] & 255) << 8);
                        }
                    }

                    short[] mixed = new short[result.length / 2];

                    for (sample = 0; sample < result.length / 2; ++sample) {
                        int middle = 0;

                        for (int i = 0; i < samples.length; ++i) {
                            middle += samples[i][sample];
                        }

                        // Sums are kept in int, and integer division truncates toward zero, so
                        // 1000 and -3001 mix to -1000.
                        middle /= samples.length;
                        mixed[sample] = (short) middle;
                    }

                    for (sample = 0; sample < result.length / 2; ++sample) {
                        result[sample * 2] = (byte) (mixed[sample] & 255);
                        result[sample * 2 + 1] = (byte) ((mixed[sample] & '\uff00') >> 8);
                    }

                    return result;
                }
            } else {
                return null;
            }
        }
    }

    public interface MixListener {
        /**
         * An IOException thrown here is caught by mixFiles and reported through onError(1) instead
         * of propagating.
         */
        void onChunk(byte[] chunk) throws IOException;

        void onError(int code);

        void onFinish();
    }
}
