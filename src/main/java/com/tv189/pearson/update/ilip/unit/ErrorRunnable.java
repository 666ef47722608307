package com.tv189.pearson.update.ilip.unit;

/**
 * Posted by onError; passes the throwable to afterError on the main thread.
 */
class ErrorRunnable implements Runnable {
	final Throwable t;
	final UpdateListener listener;

	ErrorRunnable(UpdateListener listener, Throwable t) {
		this.t = t;
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.afterError(t);
	}
}
