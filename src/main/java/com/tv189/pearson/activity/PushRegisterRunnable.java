/*
 * Writes the records dumped from the log buffer to the exception file named in ParamKeys, using
 * the main activity as context.
 */
package com.tv189.pearson.activity;

import com.tv189.education.user.config.ParamKeys;
import com.tv189.pearson.log.LogBuffer;
import com.tv189.pearson.log.LogFileWriter;

class PushRegisterRunnable implements Runnable {
	final MainActivity activity;

	PushRegisterRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String fileName = ParamKeys.exceptionFileName;
		LogFileWriter.getInstance().write(activity, fileName,
				LogBuffer.getInstance().dumpRecords());
	}
}
