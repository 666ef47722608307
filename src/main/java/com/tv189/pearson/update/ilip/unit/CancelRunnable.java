package com.tv189.pearson.update.ilip.unit;

/**
 * Posted by onFinish; calls afterFinish on the main thread.
 */
class CancelRunnable implements Runnable {
	final UpdateListener listener;

	CancelRunnable(UpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.afterFinish();
	}
}
