/*
 * Fills the student list of the selected group in GroupPracticeUserActivity. A non-empty reply is
 * added and shown with updateView(true). An empty one shows the no-data view with a "no students
 * in this class" text and icon.
 */
package com.tv189.pearson.activity;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.UserListEntity;

class GroupPracticeUserCallback implements ApiClient.ResponseCallback<UserListEntity> {
    final GroupPracticeUserActivity activity;

    GroupPracticeUserCallback(GroupPracticeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
            // On a network error the old list is cleared too, so students of a previously loaded
            // group are not left on screen. The view state is not changed here.
            if (this.activity.users.size() > 0) {
                this.activity.users.clear();
                this.activity.classAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSuccess(UserListEntity response) {
        // Old users are dropped before the code is checked, so a failure leaves the list empty.
        // The adapter is notified whenever the list is cleared or refilled.
        if (this.activity.users.size() > 0) {
            this.activity.users.clear();
            this.activity.classAdapter.notifyDataSetChanged();
        }
        if ("0".equals(response.getCode())) {
            if (response.getInfo() != null && response.getInfo().size() > 0) {
                this.activity.users.addAll(response.getInfo());
                this.activity.classAdapter.notifyDataSetChanged();
                this.activity.updateView(true);
            } else {
                this.activity.updateView(false);
                this.activity.noDataText.setText("该班级没有学生");
                this.activity.noDataIcon.setImageResource(R.drawable.none_02);
            }
        } else {
            // A code other than "0" leaves the list empty but does not call updateView.
            Toast.makeText(this.activity, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
