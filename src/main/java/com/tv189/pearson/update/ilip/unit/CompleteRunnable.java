package com.tv189.pearson.update.ilip.unit;

/**
 * Posted by onSuccess; calls afterSuccess on the main thread.
 */
class CompleteRunnable implements Runnable {
	final UpdateListener listener;

	CompleteRunnable(UpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.afterSuccess();
	}
}
