/*
 * Closes the given guide dialog when its view is clicked; the word card activity it holds is not
 * used by the click.
 */
package com.tv189.pearson.activity;

import android.view.View;

import com.tv189.pearson.dialog.GuideDialog;

class DismissClickListener implements View.OnClickListener {
	
	final WordCardActivity activity;

	final GuideDialog dialog;

	DismissClickListener(WordCardActivity activity, GuideDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
