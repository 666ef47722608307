/*
 * Click handler that finishes the message screen for any view it is attached to, whatever the
 * view's id.
 */
package com.tv189.pearson.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final MyMessageActivity activity;

	BackClickListener(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
