/*
 * encodeTo reads the PCM file in chunks of up to 8 KB into an AAC encoder and stamps each chunk
 * with a time computed from the bytes fed so far. It pipes the encoded buffers into an MPEG-4
 * MediaMuxer. The muxer track is added and started only when the encoder reports its output
 * format. The sample rate and channel count come from AudioDecoder's statics. It must therefore
 * run after the decode that wrote its PCM; otherwise the declared format and timestamps will not
 * match the data.
 */
package com.tv189.pearson.kalaok;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes raw 16-bit PCM (in the format of the last AudioDecoder run) to AAC in an MP4 file.
 * Errors are logged; the output is then missing or incomplete.
 */
class AudioEncoder {
    private static final String TAG = "AudioEncoder";
    private static final long TIMEOUT_US = 10000;

    private final String pcmPath;

    private AudioEncoder(String pcmPath) {
        this.pcmPath = pcmPath;
    }

    static AudioEncoder fromPath(String pcmPath) {
        return new AudioEncoder(pcmPath);
    }

    void encodeTo(String mp4Path) {
        // A null path returns at once, and no output file is created.
        if (pcmPath == null) {
            return;
        }
        int sampleRate = AudioDecoder.sampleRate;
        int channels = AudioDecoder.channelCount;
        MediaCodec codec = null;
        MediaMuxer muxer = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(pcmPath);
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(mp4Path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int track = -1;
            boolean inputDone = false;
            boolean outputDone = false;
            long totalBytes = 0;
            // Bytes of 16-bit PCM per second. For example, 44100 Hz stereo gives 44100 * 2 * 2 =
            // 176400.
            int bytesPerSecond = sampleRate * channels * 2;
            byte[] buffer = new byte[8192];
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer inBuf = codec.getInputBuffer(inIndex);
                        inBuf.clear();
                        // Never reads more than the codec's input buffer can hold, so the put
                        // below cannot overflow it.
                        int len = in.read(buffer, 0, Math.min(buffer.length, inBuf.remaining()));
                        // This is the time of the chunk's first byte: after 352800 bytes at 176400
                        // bytes per second it is 2000000 µs. The end-of-stream buffer gets the
                        // time just past the last sample.
                        long ptsUs = totalBytes * 1000000L / bytesPerSecond;
                        // At end of file read gives -1; that, or a zero-length read, ends the
                        // input with an empty end-of-stream buffer.
                        if (len <= 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            inBuf.put(buffer, 0, len);
                            codec.queueInputBuffer(inIndex, 0, len, ptsUs, 0);
                            totalBytes += len;
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                // The encoder reports its output format before the first encoded sample. addTrack
                // and start must come before any writeSampleData.
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                } else if (outIndex >= 0) {
                    ByteBuffer outBuf = codec.getOutputBuffer(outIndex);
                    // Codec config buffers are skipped because the muxer takes that data from the
                    // format given to addTrack. Samples that arrive before the track exists are
                    // dropped.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && track >= 0) {
                        outBuf.position(info.offset);
                        // Position and limit bound exactly the encoded bytes the muxer reads.
                        outBuf.limit(info.offset + info.size);
                        muxer.writeSampleData(track, outBuf, info);
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                }
            }
            // stop is called only if start was, since MediaMuxer rejects stop before start.
            if (track >= 0) {
                muxer.stop();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "encode " + pcmPath + " to " + mp4Path, e);
        } finally {
            if (codec != null) {
                codec.release();
            }
            if (muxer != null) {
                // release may throw; catching it here still lets the input stream be closed.
                try {
                    muxer.release();
                } catch (RuntimeException e) {
                    Log.e(TAG, "muxer release", e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
