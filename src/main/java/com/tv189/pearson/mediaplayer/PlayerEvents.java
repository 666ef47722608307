package com.tv189.pearson.mediaplayer;

/**
 * Player events under the name the karaoke detail screen uses; the same callback as
 * VlcPlayer.Callback, which MediaPlayerUtils.setCallback takes.
 */
public class PlayerEvents {

    public interface Callback extends VlcPlayer.Callback {
    }
}
