/*
 * Reports the end code of a replay, or an error code with its message.
 */
package com.lanvatia.media;

import com.lanvatia.cube.util.constant.ErrorCode;

/**
 * 回放录音的回调: 播放结束(0)或出错.
 */
public interface OnReplayListener {

    void onAfterReplay(int code);

    void onError(int errorCode, ErrorCode.ErrorMsg errorMsg);
}
