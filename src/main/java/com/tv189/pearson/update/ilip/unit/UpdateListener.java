package com.tv189.pearson.update.ilip.unit;

import android.os.Handler;
import android.os.Looper;

import com.tv189.pearson.update.DownloadListener;

/**
 * Re-posts each event to the main looper, where it calls the matching hook. onStart goes to
 * beforeExecute, onExecute to afterExecute, onError to afterError, onProgress to
 * afterProgressUpdated, onSuccess to afterSuccess, onFinish to afterFinish, onCancel to onResume
 * and onPause to onDone.
 */
public abstract class UpdateListener implements DownloadListener{
	private Handler handler;
	public UpdateListener() {
		// Bound to the main looper whichever thread builds the listener.
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void onStart() {
		handler.post(new ProgressRunnable(this));
	}

	@Override
	public void onExecute() {
		handler.post(new StartRunnable(this));
	}

	
	public abstract void afterError(Throwable t);
	
	@Override
	public void onError(Throwable t) {
		handler.post(new ErrorRunnable(this, t));
	}

	public void beforeExecute() {
	}

	@Override
	public void onCancel() {
		handler.post(new PauseRunnable(this));
	}

	public void afterProgressUpdated(double progress, double max) {
	}
	@Override
	public void onProgress(double progress, double max) {
		handler.post(new ProgressTask(this, progress, max));
	}


	@Override
	public void onSuccess() {
		handler.post(new CompleteRunnable(this));
	}

	public void afterFinish() {
	}

	@Override
	public void onPause() {
		handler.post(new ResumeRunnable(this));
	}
	
	public abstract void afterSuccess();
	
	@Override
	public void onFinish() {
		handler.post(new CancelRunnable(this));
	}

	public void afterExecute() {
	}

	public void onDone() {
	}

	public void onResume() {
	}
}
