/*
 * Posted by UpdateListener.onCancel; calls onResume on the main thread.
 */
package com.tv189.pearson.update.ilip.unit;

class PauseRunnable implements Runnable {
	final UpdateListener listener;

	PauseRunnable(UpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onResume();
	}
}
