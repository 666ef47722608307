/*
 * Runs one synthesis assignment. It builds the launch parameters, marks the engine running and
 * starts it with a callback that queues each engine message on the assignment. The session id
 * buffer is thrown away, since no file is named from it here. A failure to build the parameters
 * reports 932015, and a failed start reports 932016; both use English text and finish the
 * assignment. poll hands control back to CoreService to free the queue slot.
 */
package com.lanvatia.core;

import android.content.Context;

import com.lanvatia.AIEngineProxy;
import com.lanvatia.cube.Assignment;
import com.lanvatia.cube.AssignmentRunnable;
import com.lanvatia.cube.output.JsonMessage;
import com.lanvatia.cube.param.CoreLaunchParam;
import com.lanvatia.cube.util.constant.ErrorCode;
import com.lanvatia.cube.util.logger.Logger2;

import java.util.concurrent.TimeUnit;

/**
 * The synthesis assignment: starts the engine with the launch parameters and hands each engine
 * message to the assignment, which reports it to the listener.
 */
class SynthTask implements AssignmentRunnable {

	final CoreService coreService;
	final Assignment assignment;
	final String className;
	final String methodName;
	final String fileName;
	final Context context;
	final Engine engine;
	final CoreLaunchParam param;
	final OnSyntheProcessListener listener;

	SynthTask(CoreService coreService, Assignment assignment, String className, String methodName, String fileName,
			Context context, Engine engine, CoreLaunchParam param, OnSyntheProcessListener listener) {
		this.coreService = coreService;
		this.assignment = assignment;
		this.className = className;
		this.methodName = methodName;
		this.fileName = fileName;
		this.context = context;
		this.engine = engine;
		this.param = param;
		this.listener = listener;
	}

	@Override
	public void poll() {
		coreService.pollAssignment();
	}

	@Override
	public void run() {
		String where = className + "." + methodName + "(" + fileName + ")";
		assignment.setRunnable(this);
		String launchParams;
		try {
			launchParams = param.getCoreLaunchParams();
		} catch (Exception e) {
			Logger2.error(e, where + " launch params cannot be built.");
			listener.onError(932015, ErrorCode.getErrorMsg(932015, 2));
			assignment.finish();
			return;
		}
		// Set before the start call, so the flag is already true if the engine calls back during
		// aiengineStart; the failure branch below clears it again.
		engine.setRunning(true);
		int ret = AIEngineProxy.aiengineStart(engine, launchParams, new byte[64], new AIEngineProxy.aiengine_callback() {
			@Override
			public int run(byte[] id, int type, byte[] data, int size) {
				// Waits up to one second for room on the assignment's queue and always answers the
				// engine with 0.
				assignment.offerMessage(new JsonMessage(id, data, size, assignment), 1000, TimeUnit.MILLISECONDS);
				return 0;
			}
		});
		if (ret != 0) {
			engine.setRunning(false);
			Logger2.error(null, where + " engine synth start failed, engine is " + engine);
			listener.onError(932016, ErrorCode.getErrorMsg(932016, 2));
			assignment.finish();
		}
	}
}
