/*
 * Handles the user info check for the main screen and decides where the user goes next. A failed
 * request marks the user logged out and, unless the cause is a network problem, opens the login
 * screen. A good reply sends users with no school to school selection and users with no nickname
 * to profile editing, each flagged as first run. Only after both checks pass is loggedIn set.
 * Then, if an outcomes-area fragment is showing, a teacher fragment or a group list request
 * follows.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.tv189.education.user.activity.LoginActivity;
import com.tv189.education.user.activity.UpdateUserInfoActivity;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.fragment.ClassPhotoFragment;
import com.tv189.pearson.fragment.NoDataFragment;
import com.tv189.pearson.fragment.SelectClassFragment;
import com.tv189.pearson.fragment.StudentOutcomesFragment;
import com.tv189.pearson.lew.R;

import java.net.UnknownHostException;

class UserInfoCallback implements ResponseCallback<UserInfoBeans> {
	final MainActivity activity;
	/**
	 * A value of 1 lets the callback change the outcomes area's fragment; other values only
	 * refresh the group list for users whose type is not "04".
	 */
	final int mode;

	UserInfoCallback(MainActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onError(VolleyError error) {
		activity.loggedIn = false;
		// Host lookup, connection, timeout and network failures skip the login screen, so an
		// offline user is not sent to log in again.
		if (!(error.getCause() instanceof UnknownHostException)
				&& !(error.getCause() instanceof NoConnectionError)
				&& !(error.getCause() instanceof TimeoutError)
				&& !(error.getCause() instanceof NetworkError)) {
			activity.startActivityForResult(new Intent(activity,
					LoginActivity.class), 1000);
		}
		if (error != null && !TextUtils.isEmpty(error.getMessage())) {
			Log.i("MainActivity_stu", error.getMessage());
		}
	}

	@Override
	public void onSuccess(UserInfoBeans entity) {
		if (entity == null || !"0".equals(entity.getCode())) {
			activity.loggedIn = false;
			if (entity != null && !TextUtils.isEmpty(entity.getMsg())) {
				ToastUtils.showToast(activity, entity.getMsg());
			}
			return;
		}
		// School is checked before nickname, so a user missing both goes to school selection
		// first, with request code 5; the nickname screen uses 4.
		if (TextUtils.isEmpty(entity.getInfo().getSchoolName())) {
			UserPrefs.getInstance(activity.baseContext).
					saveBoolean("is_first", true);
			activity.startActivityForResult(new Intent(activity,
							ChooseSchoolActivity.class).
							putExtra("register_switch", true),
					5);
			return;
		}
		if (!TextUtils.isEmpty(entity.getInfo().getNickName())) {
			activity.loggedIn = true;
		} else {
			UserPrefs.getInstance(activity.baseContext).
					saveBoolean("is_first", true);
			activity.startActivityForResult(new Intent(activity,
							UpdateUserInfoActivity.class).
							putExtra("register_switch", true),
					4);
			return;
		}
		// The fragment switch happens only while one of these four fragment types is current.
		if (activity.currentFragment instanceof SelectClassFragment
				|| activity.currentFragment instanceof StudentOutcomesFragment
				|| activity.currentFragment instanceof ClassPhotoFragment
				|| activity.currentFragment instanceof NoDataFragment) {
			if (mode == 1) {
				// User type "04" gets a new SelectClassFragment each time; other types call
				// requestGroupList with 1.
				if ("04".equals(UserPrefs.getInstance(activity).
						loadUser().getUserType().toString().trim())) {
					FragmentTransaction transaction = activity.
							getSupportFragmentManager().beginTransaction();
					if (activity.currentFragment != null) {
						transaction.hide(activity.currentFragment);
					}
					activity.teacherFragment = new SelectClassFragment();
					transaction.add(R.id.rigth_area_lay,
							activity.teacherFragment);
					activity.currentFragment = activity.teacherFragment;
					activity.changeSelectView(activity.outcomesTab);
					transaction.addToBackStack(null);
					transaction.commit();
					activity.rightArea.setVisibility(View.VISIBLE);
				} else {
					activity.requestGroupList(1);
				}
			} else {
				if (!"04".equals(UserPrefs.getInstance(activity).
						loadUser().getUserType().toString().trim())) {
					activity.requestGroupList(0);
				}
			}
		}
	}
}
