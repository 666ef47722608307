package com.lanvatia.core;

import com.lanvatia.cube.util.constant.ErrorCode;

/**
 * 创建引擎的回调.
 */
public interface OnCreateProcessListener {

	/**
	 * The engine is created and valid.
	 */
	void onCompletion(int resultCode, Engine engine);

	void onError(int errorCode, ErrorCode.ErrorMsg errorMsg);
}
