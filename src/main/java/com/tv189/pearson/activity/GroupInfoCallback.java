/*
 * Fills the class info screen from a group lookup reply. Code "0" stores the group on the
 * activity; when the group has a crow id, its number, area, school, grade, class and member count
 * are shown, and otherwise a not-found toast appears. Any other code toasts the server's message.
 */
package com.tv189.pearson.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.GroupInfo;

class GroupInfoCallback implements ApiClient.ResponseCallback<GroupInfo> {
	
	final UpdateClassInfoActivity activity;

	GroupInfoCallback(UpdateClassInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(VolleyError error) {
		if (null != error) {
			ApiClient.showError(error);
		}
	}

	@Override
	public void onSuccess(GroupInfo result) {
		Toast toast;
		if ("0".equals(result.getCode())) {
			// The group is stored before the id check, so a result with an empty id still replaces
			// the earlier group.
			activity.group = result.getInfo();
			if (!TextUtils.isEmpty(activity.group.getCrowId())) {
				activity.groupNumberText.setText(activity.group.getCrowdNo());
				// City and district are added only when non-empty. Area A, city B and no district
				// show "A-B".
				activity.areaText.setText(activity.group.getAreaName()
						+ (!TextUtils.isEmpty(activity.group.getCityName()) ? "-" + activity.group.getCityName() : "")
						+ (!TextUtils.isEmpty(activity.group.getDistrictName()) ? "-" + activity.group.getDistrictName() : ""));
				activity.schoolText.setText(activity.group.getSchoolName());
				activity.gradeText.setText(activity.group.getGradeName());
				activity.classText.setText(activity.group.getCrowdName());
				activity.memberText.setText(activity.group.getTotal());
			} else {
				toast = Toast
						.makeText(
								activity.context,
								R.string.not_found_related_classes_please_be_sure_to_enter_the_group_no_is_correct,
								Toast.LENGTH_SHORT);
				toast.show();
			}
		} else {
			toast = Toast.makeText(activity.context, result.getMsg(),
					Toast.LENGTH_SHORT);
			toast.show();
		}

	}
}
