package com.tv189.pearson.kalaok;

/**
 * Names the raw PCM file that SampleMixer writes, from the indexes of the mixed sources.
 */
class MixFileNames {

    /**
     * "01" gives "01.pcm", so the mix of decode1.mp4 and decode2.mp4 goes to decode01.pcm and never
     * overwrites one of its sources.
     */
    static String suffixFor(String indexes) {
        return indexes + ".pcm";
    }
}
