/*
 * Runnable that logs a debug line and then calls extractLewPackage on the main activity, on
 * whatever thread runs it.
 */
package com.tv189.pearson.activity;

import android.util.Log;

class InitializeFilesRunnable implements Runnable {
	final MainActivity activity;

	InitializeFilesRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.d("MainActivity_stu", "initializerFiles");
		activity.extractLewPackage();
	}
}
