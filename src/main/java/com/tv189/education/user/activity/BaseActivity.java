/*
 * Base for the app's activities: each instance is added to the AppManager singleton in onCreate
 * and passed to its finishActivity in onDestroy.
 */
package com.tv189.education.user.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tv189.education.user.util.AppManager;

public abstract class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);
	}

}
