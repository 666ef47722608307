/*
 * Cancels the cache clearing task, with interruption, when its loading dialog is dismissed, unless
 * the task's status is already FINISHED.
 */
package com.tv189.education.user.task;

import android.content.DialogInterface;
import android.os.AsyncTask;

class CacheDismissListener implements DialogInterface.OnDismissListener {

	final CacheClearTask task;

	CacheDismissListener(CacheClearTask task) {
		this.task = task;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (task.getStatus().compareTo(AsyncTask.Status.FINISHED) == 0) {
			return;
		}
		task.cancel(true);
	}
	
}
