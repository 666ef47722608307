/*
 * Handles the join screen's two buttons. The join button calls joinGroupByCode when both entryId
 * and crowdId are set on the activity, and joinGroup otherwise; the back arrow finishes the
 * activity.
 */
package com.tv189.pearson.activity;

import android.view.View;

import com.tv189.pearson.lew.R;

class GroupJoinClickListener implements View.OnClickListener {
    final GroupJoinActivity activity;

    GroupJoinClickListener(GroupJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_group_detail_group_disable:
                // 加入班级
                if (activity.entryId != null && activity.crowdId != null) {
                    activity.joinGroupByCode();
                } else {
                    activity.joinGroup();
                }
                break;
            case R.id.title_back_iv:
                activity.finish();
                break;
        }
    }
}
