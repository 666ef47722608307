/*
 * Handles the exercise list reply for the practice accuracy screen. A "0" code with data refills
 * the topic list, regroups it into course rates and refreshes the adapter; any other reply shows
 * the server message.
 */
package com.tv189.pearson.activity;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.request.entity.ExerciseEntity;

class ExerciseCallback implements ResponseCallback<ExerciseEntity> {
	final PracticeAccuracyActivity activity;

	ExerciseCallback(PracticeAccuracyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		if (error != null) {
			ApiClient.showError(error);
		}
	}

	@Override
	public void onSuccess(ExerciseEntity entity) {
		// Both lists are emptied before the code is checked, so a non-"0" reply also leaves them
		// empty.
		activity.courseRates.clear();
		activity.topics.clear();
		if ("0".equals(entity.getCode()) && entity.getInfo() != null) {
			activity.topics.addAll(entity.getInfo());
			activity.courseRates.addAll(activity.groupTopics(activity.topics));
			// Book info goes to the adapter only when grouping produced at least one row.
			if (activity.courseRates.size() > 0) {
				activity.courseRateAdapter.setBookInfo(activity.bookId, activity.unitId, activity.bookName,
						activity.isGroup, activity.unitName, activity.readBookBeans);
			}
			activity.courseRateAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity, entity.getMsg(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
