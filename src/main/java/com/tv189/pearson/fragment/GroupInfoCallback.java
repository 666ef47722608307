/*
 * Applies a fresh class-details response to the title bar. The local crowdAuth is kept on the
 * returned entity, and the fetched name is written back into the group that was passed in, which
 * is the fragment's currentGroup when called from onResume.
 */
package com.tv189.pearson.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.GroupInfo;

class GroupInfoCallback implements ApiClient.ResponseCallback<GroupInfo> {
    final ClassPhotoFragment fragment;
    final GroupEntity group;

    GroupInfoCallback(ClassPhotoFragment fragment, GroupEntity group) {
        this.fragment = fragment;
        this.group = group;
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
            if (response.getInfo() != null) {
                final GroupEntity responseGroup = response.getInfo();

                responseGroup.setCrowdAuth(group.getCrowdAuth());
                // An entity with no crowId counts as not found and falls through to the toast
                // below, as a null info does.
                if (!TextUtils.isEmpty(responseGroup.getCrowId())) {
                    // Falls back to the crowd number when the class has no name.
                    String displayName = !TextUtils.isEmpty(responseGroup.getCrowdName()) ?
                            responseGroup.getCrowdName() : responseGroup.getCrowdNo();
                    fragment.titleText.setText(displayName);

                    // Keeps the raw name, possibly empty, even when the title shows the crowd
                    // number.
                    group.setCrowdName(responseGroup.getCrowdName());
                    return;
                }
            }

            Toast.makeText(fragment.activity, R.string.not_found_related_classes_please_be_sure_to_enter_the_group_no_is_correct, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.activity, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
