package com.lanvatia.core;

import com.lanvatia.cube.output.JsonResult;
import com.lanvatia.cube.output.RecordFile;
import com.lanvatia.cube.util.constant.ErrorCode;

/**
 * 评测过程的回调.
 */
public interface OnLaunchProcessListener {

	/**
	 * Called before recording starts, with the time limit of the assignment in milliseconds.
	 */
	void onBeforeLaunch(long duration);

	/**
	 * The volume of the microphone in dB, once per read of the recorder.
	 */
	void onRealTimeVolume(double volume);

	/**
	 * @param resultType 1 error, 2 vad, 3 sound, 4 segment, 5 evaluate
	 * @param recordFile the recording, only with an evaluate result
	 */
	void onAfterLaunch(int resultType, JsonResult jsonResult, RecordFile recordFile);

	void onError(int errorCode, ErrorCode.ErrorMsg errorMsg);
}
