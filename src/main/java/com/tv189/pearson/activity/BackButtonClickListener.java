/*
 * Click handler for the practice accuracy screen that finishes the activity when the clicked view
 * has the back id and ignores any other id.
 */
package com.tv189.pearson.activity;

import android.view.View;

import com.tv189.pearson.lew.R;

class BackButtonClickListener implements View.OnClickListener {
	final PracticeAccuracyActivity activity;

	BackButtonClickListener(PracticeAccuracyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				activity.finish();
				break;
		}
	}
}
