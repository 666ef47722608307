/*
 * Keeps the book download screen's menu view disabled and greyed while the countdown runs, then
 * enables it and turns it white when the countdown ends.
 */
package com.tv189.pearson.activity;

import android.os.CountDownTimer;

import com.tv189.pearson.lew.R;

class BookCountdownTimer extends CountDownTimer {
	
	final BookDownloadActivity activity;
	
	BookCountdownTimer(BookDownloadActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity =activity; 

	}

	@Override
	public void onFinish() {
		// Runs only when the timer runs out. After cancel() this is not called, so the menu keeps
		// the disabled state set by the last tick.
		activity.menuView.setEnabled(true);
		activity.menuView.setTextColor(activity.getResources().getColor(R.color.white));
	
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.menuView.setEnabled(false);
		activity.menuView.setTextColor(activity.getResources().getColor(R.color.all_down_disable_color));

	}
}
