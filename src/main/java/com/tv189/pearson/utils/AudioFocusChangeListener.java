/*
 * Handles system audio focus callbacks for the AudioFocusManager it was built with, writing that
 * manager's package-visible hasAudioFocus flag and then calling back into it. Every loss kind,
 * whether transient, duckable or permanent, clears the flag and calls abandonAudioFocus. Every
 * gain kind sets the flag and calls requestAudioFocus. Each handled case logs its constant's name
 * under the manager's tag first.
 */
package com.tv189.pearson.utils;

import android.media.AudioManager;
import android.util.Log;

class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    /**
     * The manager whose flag and focus methods each callback drives; it is set once at
     * construction.
     */
    final AudioFocusManager manager;

    AudioFocusChangeListener(AudioFocusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        String tag = AudioFocusManager.TAG;
        String text;
        // Losses and gains are handled alike within their group, so a duckable loss stops focus
        // just as a permanent one does.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                text = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                Log.i(tag, "AudioFocusChange " + text);
                manager.hasAudioFocus = false;
                manager.abandonAudioFocus();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                text = "AUDIOFOCUS_LOSS_TRANSIENT";
                Log.i(tag, "AudioFocusChange " + text);
                manager.hasAudioFocus = false;
                manager.abandonAudioFocus();

                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                text = "AUDIOFOCUS_LOSS";
                Log.i(tag, "AudioFocusChange " + text);
                manager.hasAudioFocus = false;
                manager.abandonAudioFocus();
                break;

            case AudioManager.AUDIOFOCUS_GAIN:
                text = "AUDIOFOCUS_GAIN";
                Log.i(tag, "AudioFocusChange " + text);
                manager.hasAudioFocus = true;
                manager.requestAudioFocus();
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                text = "AUDIOFOCUS_GAIN_TRANSIENT";
                Log.i(tag, "AudioFocusChange " + text);
                manager.hasAudioFocus = true;
                manager.requestAudioFocus();
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                text = "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
                Log.i(tag, "AudioFocusChange " + text);
                manager.hasAudioFocus = true;
                manager.requestAudioFocus();
                break;
            // Unrecognised codes are only logged by number, and hasAudioFocus is left as it was.
            default:
                Log.i(tag, "AudioFocusChange focus = " + focusChange);
                break;
        }

    }
}
