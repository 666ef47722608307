/*
 * Handles the group list reply for the main screen. It sets the activity's studentIsEmpty flag
 * from the reply: false only when the code is "0" and at least one group comes back, and true
 * otherwise, including on a request error. When mode is 1 it also swaps the fragment in the
 * right-hand area. It hides the current fragment, shows or creates the one picked by the flag,
 * selects the outcomes tab and commits. Fragments are created once and reused through the
 * activity's fields.
 */
package com.tv189.pearson.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.fragment.ClassPhotoFragment;
import com.tv189.pearson.fragment.NoDataFragment;
import com.tv189.pearson.fragment.StudentOutcomesFragment;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.GroupListEntity;

import java.util.List;

class GroupListCallback2 implements ResponseCallback<GroupListEntity> {
	final MainActivity activity;
	/**
	 * A value of 1 makes the callback switch the visible fragment; any other value only updates
	 * the flag.
	 */
	final int mode;

	GroupListCallback2(MainActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onError(VolleyError error) {
		// A null error changes nothing, so the flag and fragments stay as they were.
		if (error != null) {
			ApiClient.showError(error);
			activity.studentIsEmpty = true;
			if (mode == 1) {
				FragmentTransaction transaction = activity.
						getSupportFragmentManager().beginTransaction();
				if (activity. currentFragment != null) {
					transaction.hide(activity. currentFragment);
				}
				// The flag was set just above, so this branch runs whenever mode is 1.
				if (activity.studentIsEmpty) {
					if (activity.spareFragment != null) {
						transaction.show(activity.spareFragment);
					} else {
						activity.spareFragment = new NoDataFragment();
						transaction.add(R.id.rigth_area_lay,
								activity.spareFragment);
					}
					activity.currentFragment = activity.spareFragment;

					activity.changeSelectView(activity.outcomesTab);
					transaction.addToBackStack(null);
					// commitAllowingStateLoss lets the swap go through even if the reply arrives
					// after the activity saved its state, where commit would throw.
					transaction.commitAllowingStateLoss();
					activity.rightArea.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onSuccess(GroupListEntity entity) {
		if ("0".equals(entity.getCode())) {
			entity.getTotal();
			List<GroupEntity> groupEntitys = entity.getInfo();
			if (groupEntitys != null && groupEntitys.size() > 0) {
				GroupEntity groupEntity = groupEntitys.get(0);
				activity.studentIsEmpty = false;
			}else{
				activity.studentIsEmpty = true;
			}
		} else {
			activity.studentIsEmpty = true;
			Toast.makeText(activity, entity.getMsg(),
					Toast.LENGTH_SHORT).show();
		}
		if (mode == 1) {
			FragmentTransaction transaction = activity.
					getSupportFragmentManager().beginTransaction();
			if ( activity.currentFragment != null) {
				transaction.hide(activity.currentFragment);
			}

			// An empty or failed list shows StudentOutcomesFragment; a non-empty one shows
			// ClassPhotoFragment.
			if (activity.studentIsEmpty) {
				if (activity. studentOutcomesFragment != null) {
					transaction.show(activity.studentOutcomesFragment);
				} else {
					activity.studentOutcomesFragment = new StudentOutcomesFragment();
					transaction.add(R.id.rigth_area_lay,
							activity.studentOutcomesFragment);
				}
				activity.currentFragment =
						activity.studentOutcomesFragment;
			} else {
				if ( activity.outcomesFragment != null) {
					transaction.show(activity.outcomesFragment);
				} else {
					activity.outcomesFragment = new ClassPhotoFragment();
					transaction.add(R.id.rigth_area_lay,
							activity.outcomesFragment);
				}
				activity.currentFragment =
						activity.outcomesFragment;
			}
			activity.changeSelectView(activity.outcomesTab);
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
			activity.rightArea.setVisibility(View.VISIBLE);
		}
	}
}
