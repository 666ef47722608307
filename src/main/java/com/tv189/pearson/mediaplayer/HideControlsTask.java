/*
 * The activity posts this runnable with a delay. Running it sends message 1 to the activity's hide
 * handler, which decides whether to hide the controls.
 */
package com.tv189.pearson.mediaplayer;

class HideControlsTask implements Runnable{
    
    final MediaPlayerActivity activity;
    
    HideControlsTask(MediaPlayerActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.hideHandler.sendEmptyMessage(1);
        
    }
}
