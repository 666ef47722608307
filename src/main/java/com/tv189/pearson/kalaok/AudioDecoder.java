/*
 * The MediaExtractor samples of the chosen track go into a MediaCodec decoder until the extractor
 * runs dry. Output buffers are copied to the PCM file until the end-of-stream flag comes out.
 * sampleRate and channelCount are static, so they describe only the latest decode. An encode must
 * therefore follow its own decode with no other decode in between.
 */
package com.tv189.pearson.kalaok;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes the first audio track of a media file into raw 16-bit little-endian PCM, the form
 * SampleMixer mixes. The format of the last decode is kept for AudioEncoder.
 */
class AudioDecoder {
    /**
     * Each dequeue waits at most 10 ms, so the loop keeps alternating between feeding input and
     * draining output instead of blocking on either.
     */
    private static final long TIMEOUT_US = 10000;

    /**
     * The 44100 Hz stereo defaults hold only until a decode reads the track format. The decoder
     * overwrites them again if it reports a changed output format.
     */
    static int sampleRate = 44100;
    static int channelCount = 2;

    private final String path;

    private AudioDecoder(String path) {
        this.path = path;
    }

    static AudioDecoder fromPath(String path) {
        return new AudioDecoder(path);
    }

    void decodeTo(String pcmPath) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        // Opened before the source, so the output file is created, or truncated, even when the
        // source has no audio track.
        FileOutputStream out = new FileOutputStream(pcmPath);
        try {
            extractor.setDataSource(path);
            int track = -1;
            // Only the first track whose MIME type starts with audio/ is used; any others, such as
            // video, are skipped.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    track = i;
                    break;
                }
            }
            if (track < 0) {
                throw new IOException("no audio track in " + path);
            }
            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            // Grows to the largest output buffer seen, so once sizes settle no new array is made
            // per buffer.
            byte[] chunk = new byte[0];
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer inBuf = codec.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(inBuf, 0);
                        // A negative size means the track is exhausted; an empty buffer flagged
                        // end of stream then tells the codec that no more input will come.
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    // Empty buffers must still be released; the last one may carry only the
                    // end-of-stream flag.
                    if (info.size > 0) {
                        ByteBuffer outBuf = codec.getOutputBuffer(outIndex);
                        if (chunk.length < info.size) {
                            chunk = new byte[info.size];
                        }
                        // Only the bytes from info.offset to info.offset plus info.size are valid
                        // PCM for this buffer.
                        outBuf.position(info.offset);
                        outBuf.get(chunk, 0, info.size);
                        out.write(chunk, 0, info.size);
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = codec.getOutputFormat();
                    sampleRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channelCount = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }
            }
        } finally {
            // codec is still null if the failure came before it was created, such as a source with
            // no audio track.
            if (codec != null) {
                codec.stop();
                codec.release();
            }
            extractor.release();
            out.close();
        }
    }
}
