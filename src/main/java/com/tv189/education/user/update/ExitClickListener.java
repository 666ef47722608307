/*
 * Cancel-button handler for an update with isupdate 1: it dismisses the dialog, then
 * System.exit(0) ends the whole process.
 */
package com.tv189.education.user.update;

import android.view.View;

import com.tv189.education.user.views.UpDialog;

class ExitClickListener implements View.OnClickListener {
	final UpdateChecker owner;
	final UpDialog dialog;
	
	ExitClickListener(final UpdateChecker owner, final UpDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
		System.exit(0);	
	}

}
