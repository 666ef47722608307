/*
 * Remuxes MP4 tracks with MediaExtractor and MediaMuxer without decoding them: copyTrack copies
 * one track whose MIME type starts with a prefix, muxVideoTrack copies video samples at a fixed
 * frame interval, and mixVideoAudio joins a video track from one file with an audio track from
 * another. Each method reads whole samples into one 500 KiB heap buffer and rewrites the
 * presentation times itself, stepping a running time by a fixed interval instead of keeping the
 * source times. copyTrack and muxVideoTrack share the static extractor and muxer fields.
 */
package com.tv189.pearson.kalaok;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaUtils {

    /**
     * Overwritten at the start of copyTrack and muxVideoTrack, so a concurrent call would replace
     * the instance that another call is still using.
     */
    private static MediaExtractor extractor = null;
    private static MediaMuxer muxer = null;

    public static void copyTrack(String inPath, String trackMimePrefix, String outPath) {
        extractor = new MediaExtractor();
        muxer = null;
        try {
            extractor.setDataSource(inPath);

            int trackIndex = -1;
            int trackCount = extractor.getTrackCount();
            // The loop has no break, so when several tracks match the prefix, the last one is
            // copied.
            for (int i = 0; i < trackCount; ++i) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith(trackMimePrefix)) {
                    trackIndex = i;
                }
            }

            // When no track matches, no output file is created.
            if (trackIndex < 0) {
                extractor.release();
                return;
            }
            extractor.selectTrack(trackIndex);
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            int mTrackIndex = muxer.addTrack(format);
            muxer.start();

            // Every sample must fit in 512000 bytes, because readSampleData writes the whole
            // sample at offset 0.
            ByteBuffer byteBuffer = ByteBuffer.allocate(500 * 1024);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            // Peeks at the opening samples to derive a per-sample time step: a leading sync sample
            // is skipped, then the gap between the next two sample times is taken. If those two
            // samples are at 40000 and 80000 µs, the step is 40000.
            extractor.readSampleData(byteBuffer, 0);
            if (extractor.getSampleFlags() == MediaExtractor.SAMPLE_FLAG_SYNC) {
                extractor.advance();
            }
            extractor.readSampleData(byteBuffer, 0);
            long firstSampleTime = extractor.getSampleTime();
            extractor.advance();
            extractor.readSampleData(byteBuffer, 0);
            long secondSampleTime = extractor.getSampleTime();
            long stampType = Math.abs(secondSampleTime - firstSampleTime);
            Log.e("fuck", "" + stampType);

            extractor.unselectTrack(trackIndex);
            extractor.selectTrack(trackIndex);
            while (true) {
                int readSampleCount = extractor.readSampleData(byteBuffer, 0);
                if (readSampleCount < 0) {
                    break;
                }
                bufferInfo.size = readSampleCount;
                bufferInfo.flags = extractor.getSampleFlags();
                extractor.advance();
                bufferInfo.offset = 0;
                // Times start at zero in the fresh BufferInfo and grow by the step before each
                // write, so with a step of 40000 the samples are written at 40000, 80000, 120000
                // µs and so on, whatever their source times.
                bufferInfo.presentationTimeUs += stampType;
                muxer.writeSampleData(mTrackIndex, byteBuffer, bufferInfo);
            }

            muxer.stop();
            muxer.release();
            extractor.release();

            Log.e("fuck", "finish");
        } catch (IOException e) {
            // An IOException from setDataSource or the MediaMuxer constructor is logged and not
            // rethrown, so callers see a normal return and must check the output file themselves.
            e.printStackTrace();
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }

    }

    /**
     * Returns false without writing when the input has no video track; an IOException from
     * setDataSource or from the muxer is thrown to the caller.
     */
    protected static boolean muxVideoTrack(String inPath, String outPath) throws IOException {
        extractor = new MediaExtractor();
        muxer = null;
        extractor.setDataSource(inPath);
        int muxerTrackIndex = -1;
        int frameRate = 0;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mine = format.getString(MediaFormat.KEY_MIME);
            if (mine.startsWith("video/")) {
                // 25 frames per second is the fallback when the format has no readable frame rate,
                // because getInteger throws and the empty catch keeps the default.
                frameRate = 25;
                try {
                    frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                } catch (Exception e) {
                }

                extractor.selectTrack(i);
                muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                muxerTrackIndex = muxer.addTrack(format);
                muxer.start();
            }
        }

        if (muxer == null) {
            extractor.release();
            return false;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.presentationTimeUs = 0;
        ByteBuffer byteBuffer = ByteBuffer.allocate(500 * 1024);
        while (true) {
            int readSampleCount = extractor.readSampleData(byteBuffer, 0);
            if (readSampleCount < 0) {
                break;
            }
            extractor.advance();
            info.offset = 0;
            info.size = readSampleCount;
            // Every sample is flagged as a sync frame, whatever the extractor reports.
            info.flags = MediaCodec.BUFFER_FLAG_SYNC_FRAME;
            // Integer division gives the frame interval in microseconds: 40000 at 25 fps and 33333
            // at 30 fps. The first sample is written at one interval, not at zero.
            info.presentationTimeUs += 1000 * 1000 / frameRate;
            muxer.writeSampleData(muxerTrackIndex, byteBuffer, info);
        }
        extractor.release();
        muxer.stop();
        muxer.release();
        return true;
    }

    /**
     * Writes all video samples first and then all audio samples into one MP4. Each track gets its
     * own time step, derived from its first samples as in copyTrack.
     */
    public static void mixVideoAudio(String videoPath, String audioPath, String outPath) {
        int videoIndex = 0;
        int audioIndex = 0;
        MediaExtractor videoExtractor = null;
        MediaExtractor audioExtractor = null;
        try {
            videoExtractor = new MediaExtractor();
            videoExtractor.setDataSource(videoPath);
            int trackCount = videoExtractor.getTrackCount();
            videoIndex = -1;
            MediaFormat videoFormat = null;
            // Unlike copyTrack, these searches stop at the first matching track in each file.
            for (int i = 0; i < trackCount; i++) {
                videoFormat = videoExtractor.getTrackFormat(i);
                if (videoFormat.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    videoIndex = i;
                    break;
                }
            }

            audioExtractor = new MediaExtractor();
            audioExtractor.setDataSource(audioPath);
            int audioTrackCount = audioExtractor.getTrackCount();
            audioIndex = -1;
            MediaFormat audioFormat = null;
            for (int i = 0; i < audioTrackCount; i++) {
                audioFormat = audioExtractor.getTrackFormat(i);
                if (audioFormat.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    audioIndex = i;
                    break;
                }
            }

            videoExtractor.selectTrack(videoIndex);
            audioExtractor.selectTrack(audioIndex);
            MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();

            MediaMuxer muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int muxerVideoIndex = muxer.addTrack(videoFormat);
            int muxerAudioIndex = muxer.addTrack(audioFormat);
            muxer.start();

            ByteBuffer byteBuffer = ByteBuffer.allocate(500 * 1024);
            videoExtractor.readSampleData(byteBuffer, 0);
            if (videoExtractor.getSampleFlags() == MediaExtractor.SAMPLE_FLAG_SYNC) {
                videoExtractor.advance();
            }
            // The step is the gap between the sample after an optional leading sync sample and the
            // one after it. Here the second time is read right after advance, without reading its
            // data.
            videoExtractor.readSampleData(byteBuffer, 0);
            long firstSampleTime = videoExtractor.getSampleTime();
            videoExtractor.advance();
            long secondSampleTime = videoExtractor.getSampleTime();
            long videoSampleTime = Math.abs(secondSampleTime - firstSampleTime);
            videoExtractor.unselectTrack(videoIndex);
            videoExtractor.selectTrack(videoIndex);

            audioExtractor.readSampleData(byteBuffer, 0);
            if (audioExtractor.getSampleFlags() == MediaExtractor.SAMPLE_FLAG_SYNC) {
                audioExtractor.advance();
            }
            audioExtractor.readSampleData(byteBuffer, 0);
            long audioFirstSampleTime = audioExtractor.getSampleTime();
            audioExtractor.advance();
            long audioSecondSampleTime = audioExtractor.getSampleTime();
            long audioSampleTime = Math.abs(audioSecondSampleTime - audioFirstSampleTime);
            audioExtractor.unselectTrack(audioIndex);
            audioExtractor.selectTrack(audioIndex);

            // Both BufferInfo times start at zero. With a 40000 µs video step, the video samples
            // land at 40000, 80000 and so on, and the audio samples then count up from their own
            // step.
            while (true) {
                int readVideoSampleCount = videoExtractor.readSampleData(byteBuffer, 0);
                if (readVideoSampleCount < 0) {
                    break;
                }
                videoBufferInfo.size = readVideoSampleCount;
                videoBufferInfo.presentationTimeUs += videoSampleTime;
                videoBufferInfo.offset = 0;
                videoBufferInfo.flags = videoExtractor.getSampleFlags();
                muxer.writeSampleData(muxerVideoIndex, byteBuffer, videoBufferInfo);
                videoExtractor.advance();
            }

            while (true) {
                int readAudioSampleCount = audioExtractor.readSampleData(byteBuffer, 0);
                if (readAudioSampleCount < 0) {
                    break;
                }
                audioBufferInfo.size = readAudioSampleCount;
                audioBufferInfo.presentationTimeUs += audioSampleTime;
                audioBufferInfo.offset = 0;
                audioBufferInfo.flags = audioExtractor.getSampleFlags();
                muxer.writeSampleData(muxerAudioIndex, byteBuffer, audioBufferInfo);
                audioExtractor.advance();
            }

            muxer.stop();
            muxer.release();
            videoExtractor.release();
            audioExtractor.release();
        } catch (IOException e) {
            // The error is logged, the extractors are released, and the method returns normally.
            e.printStackTrace();
            if (videoExtractor != null) {
                videoExtractor.release();
            }
            if (audioExtractor != null) {
                audioExtractor.release();
            }
        }

    }
}
