/*
 * Handles the reply to the filtered group request that SelectClassFragment sends in the
 * into_practice and into_read modes, and splits the groups into the fragment's read and practice
 * lists. Unlike the full-list handler, it checks for a null or empty info list. Practice groups
 * alone are also enough for it to hide the empty layout. On error it shows the empty layout before
 * notifying the adapter. It reaches into the fragment's fields, so onCreateView must have set them
 * before the reply comes.
 */
package com.tv189.pearson.fragment;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.GroupListEntity;

import java.util.List;

class ModeGroupListCallback implements ApiClient.ResponseCallback<GroupListEntity> {
    final SelectClassFragment fragment;

    ModeGroupListCallback(SelectClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }

        // The lists are not cleared on error, so groups from an earlier successful load stay on
        // screen. The empty layout appears only if none were loaded.
        if (fragment.readGroups.size() == 0 && fragment.practiceGroups.size() == 0) {
            fragment.noDataLayout.setVisibility(View.VISIBLE);
        }

        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(GroupListEntity response) {
        fragment.readGroups.clear();
        fragment.practiceGroups.clear();
        if ("0".equals(response.getCode())) {
            // A missing or empty info list goes straight to hiding the footer. Both lists stay
            // empty from the clear above, so the final check shows the empty layout.
            if (response.getInfo() != null && response.getInfo().size() > 0) {
                int total = response.getTotal();
                List<GroupEntity> groupEntityList = response.getInfo();
                for (GroupEntity groupEntity : groupEntityList) {
                    List<GroupEntity> groupIn = null;
                    // This uses the same flag sort as the full list: "01" goes to readGroups, "02"
                    // goes to practiceGroups, and anything else is dropped.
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
                    // A reply that holds only practice groups still hides the empty layout here.
                    fragment.noDataLayout.setVisibility(View.GONE);
                    fragment.footView.setVisibility(View.VISIBLE);
                    
                    if (fragment.adapter.isExpanded()) {
                        fragment.adapter.addGroups(fragment.practiceGroups);
                    }
                }
            } else {
                fragment.footView.setVisibility(View.GONE);
            }
        } else {
            // A code other than "0" shows the server's message. The lists were already cleared, so
            // the empty layout follows.
            Toast.makeText(fragment.getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
        }

        fragment.adapter.notifyDataSetChanged();

        if (fragment.readGroups.size() == 0 && fragment.practiceGroups.size() == 0) {
            fragment.noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
