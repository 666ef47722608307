package com.tv189.pearson.update.ilip.unit;

/**
 * Posted by onStart; calls beforeExecute on the main thread.
 */
class ProgressRunnable implements Runnable {
	final UpdateListener listener;

	ProgressRunnable(UpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.beforeExecute();
	}
}
