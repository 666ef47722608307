/*
 * Handles the class list reply. The first class returned becomes the fragment's currentGroup. Its
 * crowdAuth sets the adapter status, and its name becomes the title. groupList is cut down to that
 * one class. Photos load from offset 0 only when autoLoad is set.
 */
package com.tv189.pearson.fragment;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.GroupListEntity;

import java.util.ArrayList;
import java.util.List;

class GroupListCallback2 implements ApiClient.ResponseCallback<GroupListEntity> {

    private final ClassPhotoFragment fragment;
    /**
     * When false, the class and views are set up but no photo request is sent.
     */
    private final boolean autoLoad;

    GroupListCallback2(ClassPhotoFragment fragment, boolean autoLoad) {
        this.fragment = fragment;
        this.autoLoad = autoLoad;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(GroupListEntity groupListEntity) {
        if ("0".equals(groupListEntity.getCode())) {
            // A null or empty list leaves all fragment state unchanged and shows no message.
            if (null != groupListEntity.getInfo() && groupListEntity.getInfo().size() > 0) {
                int count = groupListEntity.getTotal();
                List<GroupEntity> mList = new ArrayList<>();
                mList.addAll(groupListEntity.getInfo());
                if (null != mList && mList.size() > 0) {
                    // 取第一个班级作为当前班级
                    GroupEntity currentGroup = mList.get(0);
                    fragment.currentGroup = currentGroup;
                    fragment.crowdAuth = currentGroup.getCrowdAuth();
                    // Views are initialised before the adapter status, the title and the right
                    // icon are set.
                    fragment.initViews(fragment.rootView);
                    fragment.photoAdapter.setStatus(fragment.crowdAuth);
                    // groupList ends with exactly one entry, the one that the other handlers read
                    // with get(0).
                    fragment.groupList.clear();
                    fragment.groupList.add(currentGroup);
                    fragment.titleText.setText(currentGroup.getCrowdName());
                    fragment.rightIcon.setVisibility(View.VISIBLE);
                    if (fragment.groupList.size() > 0 && autoLoad) {
                        fragment.reloadPhotos(currentGroup.getCrowId(), 0L);
                    }
                }
            }
        } else {
            Toast.makeText(fragment.activity, groupListEntity.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }
}
