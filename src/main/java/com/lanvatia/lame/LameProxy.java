/*
 * Static front for the MP3 encoder: each call forwards to the single shared Lames instance, whose
 * methods are native, so every caller works on the same encoder state. Because that state is
 * shared, an init or close from any caller affects every other user of this class.
 */
package com.lanvatia.lame;

/**
 * mp3 encode proxy
 *
 */
@SuppressWarnings("unused")
public final class LameProxy {

    /**
     * @see Lames#init(int, int, int, int, int)
     */
    public static void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
        Lames.getInstance().init(inSampleRate, outChannel, outSampleRate, outBitrate, quality);
    }

    /**
     * @see Lames#encode(short[], short[], int, byte[])
     */
    public static int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf) {
        return Lames.getInstance().encode(buffer_l, buffer_r, samples, mp3buf);
    }

    /**
     * @see Lames#flush(byte[])
     */
    public static int flush(byte[] mp3buf) {
        return Lames.getInstance().flush(mp3buf);
    }

    /**
     * @see Lames#close()
     */
    public static void close() {
        Lames.getInstance().close();
    }

    /**
     * Refuses cloning outright, so no copy of this class can be made through clone.
     */
    @Override
    protected final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

}
