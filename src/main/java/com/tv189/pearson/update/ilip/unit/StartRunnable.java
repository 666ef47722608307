package com.tv189.pearson.update.ilip.unit;

/**
 * Posted by onExecute; calls afterExecute on the main thread.
 */
class StartRunnable implements Runnable {
	final UpdateListener listener;

	StartRunnable(UpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.afterExecute();
	}
}
