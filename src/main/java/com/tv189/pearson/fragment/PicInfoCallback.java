/*
 * Handles the server reply to a picture request made for the class photo fragment. When the code
 * is "0", it clears the fragment's list of uploaded photos, refreshes the photo adapter and
 * reloads the album for a chosen group. Any other code shows the server's message in a short
 * toast.
 */
package com.tv189.pearson.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.PicInfo;

class PicInfoCallback implements ApiClient.ResponseCallback<PicInfo> {
    final ClassPhotoFragment owner;

    PicInfoCallback(ClassPhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(VolleyError error) {
        // A null error is dropped silently.
        if (error == null) {
            return;
        }
        ApiClient.showError(error);
    }

    @Override
    public void onSuccess(PicInfo response) {
        String code = response.getCode();
        if ("0".equals(code)) {
            if (!owner.uploadedPhotos.isEmpty()) {
                owner.uploadedPhotos.clear();
            }
            owner.photoAdapter.notifyDataSetChanged();
            String ckeyId;
            // Users of type "04" reload their currently selected group. All other users reload the
            // first entry of groupList, so that list must not be empty.
            if ("04".equals(owner.userType)) {
                ckeyId = owner.currentGroup.getCrowId();
            } else {
                ckeyId = ((GroupEntity) owner.groupList.get(0)).getCrowId();
            }
            // 成功之后刷新相册
            owner.reloadPhotos(ckeyId, 0L);
        } else {
            // 给出提醒
            Toast.makeText(owner.activity, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
