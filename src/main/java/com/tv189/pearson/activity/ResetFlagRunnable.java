/*
 * Clears the main activity's exitPending flag whenever it is run, on the thread that runs it.
 */
package com.tv189.pearson.activity;

class ResetFlagRunnable implements Runnable {
	final MainActivity activity;

	ResetFlagRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}
}
