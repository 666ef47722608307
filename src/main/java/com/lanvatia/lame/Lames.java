package com.lanvatia.lame;

/**
 * lame mp3 encode
 *
 */
final class Lames {

    static {
        // Runs on first use of Lames. If the library is missing, that first use throws
        // UnsatisfiedLinkError, which AIRecorder catches around init.
        System.loadLibrary("mp3lame");
    }

    //power by sigleton mode
    private static Lames instance = new Lames();

    /**
     * Private so the eagerly created instance is the only one.
     */
    private Lames() { }

    public static Lames getInstance() {
        return instance;
    }

    /**
     * Init lame
     *
     * @param inSamplerate     PCM sample rate
     * @param outChannel       mp3 channel
     * @param outSamplerate    mp3 sample rate
     * @param outBitrate       mp3 bit rate
     * @param quality          mp3 quality
     */
    protected native void init(int inSamplerate, int outChannel,
                               int outSamplerate, int outBitrate, int quality);

    /**
     * @param buffer_l   left channel
     * @param buffer_r   right channel
     * @param samples    sample number
     * @param mp3buf     mp3 buffer
     */
    protected native int encode(short[] buffer_l, short[] buffer_r, int samples,
                                byte[] mp3buf);

    /**
     * write the mp3 stream
     *
     * @param mp3buf mp3 buffer
     */
    protected native int flush(byte[] mp3buf);

    protected native void close();

}
