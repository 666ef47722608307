/*
 * Lets a listener react, with no data passed, to recording start and stop.
 */
package com.lanvatia.media;

/**
 * 录音开始与结束的回调.
 */
public interface OnRecordStateListener {

    void onStart();

    void onStop();
}
