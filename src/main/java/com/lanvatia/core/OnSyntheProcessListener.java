/*
 * Declares the two callbacks a synthesis run reports through: onAfterSynthe with a result type,
 * JSON result and file, or onError with a code and message.
 */
package com.lanvatia.core;

import com.lanvatia.cube.output.JsonResult;
import com.lanvatia.cube.output.SyntheFile;
import com.lanvatia.cube.util.constant.ErrorCode;

/**
 * 合成过程的回调.
 */
public interface OnSyntheProcessListener {

	/**
	 * @param resultType 1 error, 5 result
	 */
	void onAfterSynthe(int resultType, JsonResult jsonResult, SyntheFile syntheFile);

	void onError(int errorCode, ErrorCode.ErrorMsg errorMsg);
}
