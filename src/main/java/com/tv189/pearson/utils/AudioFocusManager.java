/*
 * Keeps one shared AudioFocusManager that requests and releases transient audio focus on the music
 * stream. It tracks the result in hasAudioFocus, which AudioFocusChangeListener also writes when
 * the system reports focus changes. abandonAudioFocus only acts after requestAudioFocus has looked
 * up the AudioManager.
 */
package com.tv189.pearson.utils;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class AudioFocusManager {
    public final static String TAG = AudioFocusManager.class.getSimpleName();

    private Context context;

    private static AudioFocusManager instance;

    private AudioManager audioManager;
    boolean hasAudioFocus;

    AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusChangeListener(
            this);
    private AudioFocusManager(Context context) {
        this.context = context;
    }

    /**
     * Only the context passed on the first call is kept. Contexts passed on later calls are
     * ignored.
     */
    public static AudioFocusManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioFocusManager(context);
        }
        return instance;
    }

    public void requestAudioFocus() {
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // 请求获取焦点
        // AudioManager.STREAM_MUSIC:音乐,铃声
        if (!hasAudioFocus) {
            int result = audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // When the request is refused the flag stays false, so the next requestAudioFocus call
            // tries again.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                hasAudioFocus = true;
            else {
                Log.e(TAG, "AudioManager request Audio Focus result = " + result);
            }
        }
    }

    public void abandonAudioFocus() {
        // This does nothing until requestAudioFocus has set audioManager and the flag is true.
        if (hasAudioFocus && audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
            hasAudioFocus = false;
        }
    }

}
