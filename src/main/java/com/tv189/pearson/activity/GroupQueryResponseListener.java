/*
 * Handles the server reply to a study-group number lookup from GroupQueryActivity: a found group
 * opens GroupJoinActivity. Any other outcome is shown in tipText and, for a server reply, also in
 * a toast.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.GroupInfo;

class GroupQueryResponseListener implements ApiClient.ResponseCallback<GroupInfo> {
    final GroupQueryActivity activity;

    GroupQueryResponseListener(GroupQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        // A null error is ignored; otherwise the error is shown and the old tip cleared.
        if(error != null) {
            ApiClient.showError(error);
            activity.tipText.setText("");
        }
    }

    @Override
    public void onSuccess(GroupInfo response) {
        // "0" marks success; writing the constant first keeps a null code on the else branch.
        if ("0".equals(response.getCode())) {
            GroupEntity entity = response.getInfo();

            // A success reply with an empty crowd id means no group matched.
            if (!TextUtils.isEmpty(entity.getCrowId())) {
                // 找到相关学习组
                Intent intent = new Intent(activity, GroupJoinActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("crowd", entity);

                // The goods fields are passed only when goodsId is set; queryId goes under
                // GroupQueryActivity.idExtraKey.
                if(activity.goodsId != null) {
                    bundle.putString(GroupQueryActivity.idExtraKey, activity.queryId);
                    bundle.putString("goodsId", activity.goodsId);
                    bundle.putString("goodsName", activity.goodsName);
                    bundle.putString("crowdId", activity.crowdId);
                    bundle.putString("resourceId", activity.resourceId);
                }

                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.tipText.setText("");
            } else {
                activity.tipText.setText(R.string.did_not_find_the_related_study_group_group_no_make_sure_the_input_is_correct);
                Toast.makeText(activity, R.string.did_not_find_the_related_study_group_group_no_make_sure_the_input_is_correct, Toast.LENGTH_SHORT).show();
            }

        } else {
            // Non-zero codes show the server's own message.
            activity.tipText.setText(response.getMsg());
            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
