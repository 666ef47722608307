/*
 * Confirm handler for the reminder dialog. It submits the unit result through the activity held by
 * its record callback.
 */
package com.tv189.pearson.activity;

import android.view.View;

class FollowReadDialogClickListener implements View.OnClickListener {
	
	final FollowReadRecordCallback callback;

	FollowReadDialogClickListener(FollowReadRecordCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		callback.activity.submitUnitResult();
	}
}
