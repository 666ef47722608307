/*
 * Handles the update dialog's yes button: it dismisses the dialog and starts an UpdateThread. That
 * thread reads this listener's owner, versionName and downloadUrl to start the download service.
 */
package com.tv189.education.user.update;

import android.view.View;

import com.tv189.education.user.views.UpDialog;

class UpdateClickListener implements View.OnClickListener {
	final UpdateChecker owner;
	final UpDialog dialog;
	final String versionName;
	final String downloadUrl;
	
	UpdateClickListener(final UpdateChecker owner, final UpDialog dialog, final String versionName, final String downloadUrl) {
		this.owner = owner;
		this.dialog = dialog;
		this.versionName = versionName;
		this.downloadUrl = downloadUrl;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
		new UpdateThread(this).start();
	}

}
