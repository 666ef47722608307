/*
 * Asks CoreService's coreImpl to load an engine for the create parameters and turns the load
 * callback into listener calls. A non-zero result goes to onError with the callback's message. A
 * zero result with a null engine or a zero handle becomes error 912013. Otherwise onCompletion
 * receives the engine. className, methodName and fileName only label the log lines.
 */
package com.lanvatia.core;

import android.content.Context;

import com.lanvatia.core.mini.Core;
import com.lanvatia.cube.param.CoreCreateParam;
import com.lanvatia.cube.util.constant.ErrorCode;
import com.lanvatia.cube.util.logger.Logger2;

/**
 * Creates the engine (cloud or native by the create parameters) and reports it to the listener.
 */
class LoadEngineTask implements Runnable {

	final CoreService coreService;
	final Context context;
	final CoreCreateParam param;
	final OnCreateProcessListener listener;
	final String className;
	final String methodName;
	final String fileName;

	LoadEngineTask(CoreService coreService, Context context, CoreCreateParam param, OnCreateProcessListener listener,
			String className, String methodName, String fileName) {
		this.coreService = coreService;
		this.context = context;
		this.param = param;
		this.listener = listener;
		this.className = className;
		this.methodName = methodName;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		// Log label, e.g. className "A", methodName "init" and fileName "A.java" give
		// "A.init(A.java)".
		final String where = className + "." + methodName + "(" + fileName + ")";
		coreService.coreImpl.load(context, param, new Core.LoadCallback() {
			@Override
			public void onResult(int resultCode, Object... objects) {
				if (resultCode != 0) {
					Logger2.error(null, where + " engine load failed, code " + resultCode);
					// On failure the callback's first argument is cast to ErrorMsg and passed to
					// the listener.
					listener.onError(resultCode, (ErrorCode.ErrorMsg) objects[0]);
					return;
				}
				Engine engine = (Engine) objects[0];
				if (engine == null || !engine.isValid()) {
					Logger2.error(null, where + " engine created invalid.");
					listener.onError(912013, ErrorCode.getErrorMsg(912013, 2));
					return;
				}
				Logger2.info(null, where + " engine created, engine is " + engine);
				// resultCode is always 0 when this line is reached.
				listener.onCompletion(resultCode, engine);
			}
		});
	}
}
