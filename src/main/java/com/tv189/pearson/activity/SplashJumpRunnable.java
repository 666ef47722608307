/*
 * When run, opens the main screen and finishes the splash, so back does not return to it.
 */
package com.tv189.pearson.activity;

import android.content.Intent;

class SplashJumpRunnable implements Runnable {
	
	final SplashActivity activity;
	
	SplashJumpRunnable(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
