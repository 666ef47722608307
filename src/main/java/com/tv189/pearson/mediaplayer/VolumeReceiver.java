/*
 * Keeps a seek bar in step with the media volume. On a volume-changed broadcast it sets the bar to
 * the current music stream level. The progress is the raw stream index, so the bar's max has to
 * equal the stream's maximum volume for the position to be proportional.
 */
package com.tv189.pearson.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.AbsSeekBar;

public class VolumeReceiver extends BroadcastReceiver {

    private AbsSeekBar volumeBar;

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        if (volumeBar != null && "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {    //如果音量发生变化则更改seekbar的位置
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  // 当前的媒体音量
            volumeBar.setProgress(currentVolume);
        }
    }

}
