/*
 * Handles the reply to the full group-list request made by SelectClassFragment. It sorts the
 * returned groups into the fragment's readGroups and practiceGroups lists, then updates the
 * fragment's adapter, footer and empty-state layout. It writes straight into the fragment's
 * package-visible fields, so onCreateView must have set the lists, adapter, footView and
 * noDataLayout before a reply arrives. Both outcomes end by notifying the adapter and showing the
 * empty layout when both lists are empty.
 */
package com.tv189.pearson.fragment;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.GroupListEntity;

import java.util.List;

class GroupListCallback implements ApiClient.ResponseCallback<GroupListEntity> {
    final SelectClassFragment fragment;

    GroupListCallback(SelectClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        // A null error skips the message but still runs the refresh below, so the empty layout
        // reflects whatever the lists held before this request.
        if (error != null) {
            ApiClient.showError(error);
        }
        
        fragment.adapter.notifyDataSetChanged();
        if (fragment.readGroups.size() == 0 && fragment.practiceGroups.size() == 0) {
            fragment.noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(GroupListEntity response) {
        // Both lists are cleared first, so a reply whose code is not "0" leaves them empty and the
        // final check shows the empty layout after the toast.
        fragment.readGroups.clear();
        fragment.practiceGroups.clear();
        if ("0".equals(response.getCode())) {
            int total = response.getTotal();
            List<GroupEntity> groupEntityList = response.getInfo();
            for (GroupEntity groupEntity : groupEntityList) {
                List<GroupEntity> groupIn = null;
                // Flag "01" puts a group in readGroups and "02" puts it in practiceGroups; any
                // other flag, including null, is skipped. Example: flags 01, 02, 03 give one read
                // group and one practice group.
                if ("01".equals(groupEntity.getFlag())) {
                    groupIn = fragment.readGroups;
                } else if ("02".equals(groupEntity.getFlag())){
                    groupIn = fragment.practiceGroups;
                }else{
                    continue;
                }
                groupIn.add(groupEntity);
            }

            if (fragment.readGroups.size() > 0) {
                fragment.noDataLayout.setVisibility(View.GONE);
                fragment.adapter.notifyDataSetChanged();
            }

            if (fragment.practiceGroups.size() > 0) {
                fragment.footView.setVisibility(View.VISIBLE);

                // Practice groups are handed to the adapter only while it is expanded; otherwise
                // only the footer is made visible.
                if (fragment.adapter.isExpanded()) {
                    fragment.adapter.addGroups(fragment.practiceGroups);
                }
            }else {
                fragment.footView.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(fragment.getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
        }

        fragment.adapter.notifyDataSetChanged();
        if (fragment.readGroups.size() == 0 && fragment.practiceGroups.size() == 0) {
            fragment.noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
