/*
 * STAND-IN for the native LAME MP3 encoder (libmp3lame, loaded by the original
 * com.lanvatia.lame.Lames through JNI). This class replaces that one (the pom leaves the original
 * out; the file has its own name so that the exclusion meets only the original) and
 * hands every call on to the pure-Java encoder de.sciss:jump3r 1.0.5. Same members as the
 * original: init, encode, flush, close.
 */
package com.lanvatia.lame;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

final class Lames {

    private static Lames instance = new Lames();

    private LameEncoder encoder;
    private int channels;

    private Lames() { }

    public static Lames getInstance() {
        return instance;
    }

    protected synchronized void init(int inSamplerate, int outChannel,
                                     int outSamplerate, int outBitrate, int quality) {
        channels = outChannel;
        AudioFormat source = new AudioFormat(inSamplerate, 16, outChannel, true, false);
        encoder = new LameEncoder(source, outBitrate,
                outChannel == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                quality, false);
    }

    /**
     * Encodes samples of the left (and, in stereo, right) channel; returns the bytes written.
     */
    protected synchronized int encode(short[] buffer_l, short[] buffer_r, int samples,
                                      byte[] mp3buf) {
        byte[] pcm = new byte[samples * channels * 2];
        int p = 0;
        for (int i = 0; i < samples; i++) {
            p = put(pcm, p, buffer_l[i]);
            if (channels == 2) {
                p = put(pcm, p, buffer_r[i]);
            }
        }
        // the encoder takes at most its PCM buffer size per call
        int written = 0;
        int chunk = encoder.getPCMBufferSize();
        byte[] out = new byte[encoder.getMP3BufferSize()];
        for (int off = 0; off < pcm.length; off += chunk) {
            int n = encoder.encodeBuffer(pcm, off, Math.min(chunk, pcm.length - off), out);
            System.arraycopy(out, 0, mp3buf, written, n);
            written += n;
        }
        return written;
    }

    protected synchronized int flush(byte[] mp3buf) {
        return encoder.encodeFinish(mp3buf);
    }

    protected synchronized void close() {
        if (encoder != null) {
            encoder.close();
            encoder = null;
        }
    }

    private static int put(byte[] pcm, int p, short s) {
        pcm[p] = (byte) (s & 0xff);
        pcm[p + 1] = (byte) ((s >> 8) & 0xff);
        return p + 2;
    }
}
