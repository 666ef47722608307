/*
 * Handles the school list reply for the school picker. A "0" code with a non-empty list replaces
 * the activity's school list and refreshes the adapter. Any other code with a message shows that
 * message. Code "20029" also returns the chosen province, city and district ids and names, with
 * complete set to "true", as result 1 and closes the screen.
 */
package com.tv189.pearson.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.beans.SchoolBean;

class SchoolCallback implements ResponseCallback<SchoolBean> {
	final SchoolInfoActivity activity;

	SchoolCallback(SchoolInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		if (error != null) {
			ApiClient.showError(error);
		}
	}

	@Override
	public void onSuccess(SchoolBean entity) {
		if ("0".equals(entity.getCode())) {
			if (entity != null) {
				if (entity.getInfo() != null && entity.getInfo().size() > 0) {
					activity.schoolList.clear();
					activity.schoolList.addAll(entity.getInfo());
					activity.schoolAdapter.notifyDataSetChanged();
				}
			}
		} else if (entity != null && !TextUtils.isEmpty(entity.getMsg())) {
			Toast.makeText(activity, entity.getMsg(),
					Toast.LENGTH_SHORT).show();
			// The result is sent only when the reply carried a message, since this check sits
			// inside that branch.
			if ("20029".equals(entity.getCode())) {
				Intent intent = new Intent().putExtra("complete", "true");
				intent.putExtra("provinceId", activity.provinceId);
				intent.putExtra("provinceName", activity. provinceName);
				intent.putExtra("cityId", activity.cityId);
				intent.putExtra("cityName", activity.cityName);
				intent.putExtra("districtId", activity.districtId);
				intent.putExtra("districtName", activity.districtName);
				((Activity) activity.context).setResult(1, intent);
				((Activity) activity.context).finish();
			}
		}
	}
}
