/*
 * Runs one record assignment. It builds the launch parameters and starts the engine with a
 * callback that queues each engine message on the assignment. It then starts CoreService's shared
 * recorder with a listener that feeds every PCM chunk to the engine and passes volume levels on.
 * Each failure before recording reports an error code with English text to the listener and
 * finishes the assignment. The engine's running flag is set only after a successful start and is
 * cleared on recorder errors. poll hands control back to CoreService, which frees the queue slot.
 */
package com.lanvatia.core;

import android.content.Context;

import com.lanvatia.AIEngineProxy;
import com.lanvatia.cube.Assignment;
import com.lanvatia.cube.AssignmentRunnable;
import com.lanvatia.cube.output.JsonMessage;
import com.lanvatia.cube.output.RecordFile;
import com.lanvatia.cube.param.CoreLaunchParam;
import com.lanvatia.cube.util.constant.ErrorCode;
import com.lanvatia.cube.util.logger.Logger2;
import com.lanvatia.media.OnRecordListener;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The record assignment: starts the engine with the launch parameters, records the microphone to
 * &lt;record dir&gt;/&lt;session id&gt;.mp3 while feeding the PCM to the engine, and hands each engine
 * message to the assignment. It ends through recordStop, the countdown or an engine message.
 */
class RecordTask implements AssignmentRunnable {

	final CoreService coreService;
	final Assignment assignment;
	final Engine engine;
	final String className;
	final String methodName;
	final String fileName;
	final Context context;
	final CoreLaunchParam param;
	final OnLaunchProcessListener listener;

	RecordTask(CoreService coreService, Assignment assignment, Engine engine, String className, String methodName,
			String fileName, Context context, CoreLaunchParam param, OnLaunchProcessListener listener) {
		this.coreService = coreService;
		this.assignment = assignment;
		this.engine = engine;
		this.className = className;
		this.methodName = methodName;
		this.fileName = fileName;
		this.context = context;
		this.param = param;
		this.listener = listener;
	}

	@Override
	public void poll() {
		coreService.pollAssignment();
	}

	@Override
	public void run() {
		// Log prefix naming the caller, for example "A.b(C.java)".
		String where = className + "." + methodName + "(" + fileName + ")";
		// Done first, so the assignment holds its runnable on every path, including the early
		// error returns below.
		assignment.setRunnable(this);

		String launchParams;
		try {
			launchParams = param.getCoreLaunchParams();
		} catch (Exception e) {
			Logger2.error(e, where + " launch params cannot be built.");
			listener.onError(922015, ErrorCode.getErrorMsg(922015, 2));
			assignment.finish();
			return;
		}

		// A stop from here on, even before the recorder runs, keeps it from starting.
		coreService.recorder.reset();
		// The engine fills this buffer with the session id, which later names the mp3 file.
		final byte[] id = new byte[64];
		int ret = AIEngineProxy.aiengineStart(engine, launchParams, id, new AIEngineProxy.aiengine_callback() {
			@Override
			public int run(byte[] id, int type, byte[] data, int size) {
				// Waits up to one second for room on the assignment's queue; the engine always
				// gets 0 back.
				assignment.offerMessage(new JsonMessage(id, data, size, assignment), 1000, TimeUnit.MILLISECONDS);
				return 0;
			}
		});
		if (ret != 0) {
			Logger2.error(null, where + " engine start failed, engine is " + engine);
			listener.onError(922016, ErrorCode.getErrorMsg(922016, 2));
			assignment.finish();
			return;
		}
		// Set only after aiengineStart returned 0, so a failed start never leaves the flag true.
		engine.setRunning(true);

		File recordDir = CoreHelper.getRecordDir(context);
		if (!recordDir.exists()) {
			recordDir.mkdirs();
		}
		// String.trim also drops the NUL bytes left after the id, so an id "abc" followed by zeros
		// gives "abc.mp3".
		String name = new String(id).trim() + ".mp3";
		File file = new File(recordDir, name);
		assignment.setRecordFile(new RecordFile(recordDir.getAbsolutePath(), name, param.getRefText()));
		// Remembered on CoreService so a later replay can find the newest recording.
		coreService.replayFile = file;

		int started = coreService.recorder.start(file, new OnRecordListener() {
			@Override
			public void callback(byte[] data, int offset, int size) {
				byte[] chunk = data;
				// The engine is fed from index 0, so a chunk that starts at a non-zero offset is
				// first copied into its own array; with offset 0 the recorder's array is passed as
				// is.
				if (offset != 0) {
					chunk = new byte[size];
					System.arraycopy(data, offset, chunk, 0, size);
				}
				AIEngineProxy.aiengineFeed(engine, chunk, size);
			}

			@Override
			public void onRealTimeVolume(double volume) {
				listener.onRealTimeVolume(volume);
			}

			@Override
			public void onError(int errorCode, ErrorCode.ErrorMsg errorMsg) {
				listener.onError(errorCode, errorMsg);
				engine.setRunning(false);
				AIEngineProxy.aiengineCancel(engine);
				assignment.finish();
			}
		});
		if (started != 0) {
			Logger2.warn(null, where + " recorder start returned " + started);
			// If the recorder's onError already ran, the flag is false, so the check keeps the
			// error from being reported a second time.
			if (engine.isRunning()) {
				listener.onError(923011, ErrorCode.getErrorMsg(923011, 2));
				engine.setRunning(false);
				AIEngineProxy.aiengineCancel(engine);
				assignment.finish();
			}
			return;
		}
		Logger2.debug(null, where + " recording, assignment is " + assignment);
		// Reached only when recording really started.
		assignment.countdown();
	}
}
