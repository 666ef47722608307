package com.tv189.pearson.update.ilip.unit;

import android.os.Handler;
import android.os.Looper;

import com.tv189.pearson.update.DownloadListener;

/**
 * Re-posts each event to the main looper, where it calls a different hook. onStart goes to
 * onCancel2, onExecute to onStart2, onError to onError2, onCancel to onResume, onSuccess to
 * onFinish2, onPause to onDone and onFinish to onPause2.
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

	
	public abstract void onError2(Throwable t);
	
	@Override
	public void onError(Throwable t) {
		handler.post(new ErrorRunnable(this, t));
	}

	public void onCancel2() {
	}

	@Override
	public void onCancel() {
		handler.post(new PauseRunnable(this));
	}

	public void onProgress2(double progress, double max) {
	}
	@Override
	public void onProgress(double progress, double max) {
		handler.post(new ProgressTask(this, progress, max));
	}


	@Override
	public void onSuccess() {
		handler.post(new CompleteRunnable(this));
	}

	public void onPause2() {
	}

	@Override
	public void onPause() {
		handler.post(new ResumeRunnable(this));
	}
	
	public abstract void onFinish2();
	
	@Override
	public void onFinish() {
		handler.post(new CancelRunnable(this));
	}

	public void onStart2() {
	}

	public void onDone() {
	}

	public void onResume() {
	}
}
