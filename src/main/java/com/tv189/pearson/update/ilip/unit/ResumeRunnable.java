/*
 * Posted by UpdateListener.onPause; calls onDone on the main thread.
 */
package com.tv189.pearson.update.ilip.unit;

class ResumeRunnable implements Runnable {
	final UpdateListener listener;

	ResumeRunnable(UpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onDone();
	}
}
