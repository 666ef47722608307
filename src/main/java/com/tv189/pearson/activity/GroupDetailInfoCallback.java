/*
 * Handles the group detail reply for GroupDetailActivity. On code "0" with a non-empty crowId it
 * stores the detail in the activity's groupInfo and fills the screen's text views; otherwise it
 * shows a toast. The entity passed in supplies the user's crowdAuth, which is copied onto the
 * reply's detail before it is stored.
 */
package com.tv189.pearson.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.GroupInfo;

class GroupDetailInfoCallback implements ApiClient.ResponseCallback<GroupInfo> {
    final GroupDetailActivity activity;
    final GroupEntity entity;

    GroupDetailInfoCallback(GroupDetailActivity activity, GroupEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(GroupInfo response) {
        if ("0".equals(response.getCode())) {
            GroupEntity temp = response.getInfo();
            // The permission comes from the caller's entity, not the reply, so groupInfo carries
            // the same crowdAuth as the group the screen was opened with.
            temp.setCrowdAuth(entity.getCrowdAuth());
            // An empty crowId leaves groupInfo untouched and shows a not-found toast instead.
            if (!TextUtils.isEmpty(temp.getCrowId())) {
                this.activity.groupInfo.setInfo(temp);

                this.activity.titleView.setText(this.activity.groupInfo.getInfo().getCrowdName());
                this.activity.groupNumberText.setText(this.activity.groupInfo.getInfo().getCrowdNo());
                // Area text joins area, city and district with "-" and skips empty parts. For
                // example, area "A", city "B" and an empty district give "A-B".
                this.activity.areaText.setText(this.activity.groupInfo.getInfo().getAreaName() + (TextUtils.isEmpty(this.activity.groupInfo.getInfo().getCityName()) ? "" : "-" + this.activity.groupInfo.getInfo().getCityName()) + (TextUtils.isEmpty(this.activity.groupInfo.getInfo().getDistrictName()) ? "" : "-" + this.activity.groupInfo.getInfo().getDistrictName()));
                this.activity.schoolText.setText(this.activity.groupInfo.getInfo().getSchoolName());
                this.activity.gradeText.setText(this.activity.groupInfo.getInfo().getGradeName());
                this.activity.classText.setText(this.activity.groupInfo.getInfo().getCrowdName());
                this.activity.memberText.setText(this.activity.groupInfo.getInfo().getTotal());

                // The restart button is shown only for flag "02" together with crowdAuth "1".
                if (this.activity.groupInfo.getInfo() != null && this.activity.groupInfo.getInfo().getFlag().equals("02") && entity.getCrowdAuth().equals("1")) {
                    this.activity.showRestartButton();
                }
            } else {
                Toast.makeText(activity, R.string.not_found_related_classes_please_be_sure_to_enter_the_group_no_is_correct, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
