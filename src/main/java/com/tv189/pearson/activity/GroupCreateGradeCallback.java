/*
 * Fills the grade list from the server's grade reply and refreshes the adapter, or toasts the
 * server message when the code is not "0".
 */
package com.tv189.pearson.activity;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.GradeInfo;

class GroupCreateGradeCallback implements ApiClient.ResponseCallback<GradeInfo> {
    final GroupCreateGradeActivity activity;

    GroupCreateGradeCallback(GroupCreateGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(GradeInfo info) {
        if ("0".equals(info.getCode())) {
            // Grades are appended, not replaced, so a second successful reply adds its grades
            // after the ones already listed.
            activity.grades.addAll(info.getInfo());
            // The adapter is refreshed only when the list holds at least one grade.
            if (activity.grades.size() > 0) {
                activity.gradeAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(activity, info.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
