/*
 * Reply handler for photo changes that need a refresh: on code "0" it empties the fragment's
 * photos and adapter and reloads the current class from offset 0; otherwise it shows the server
 * message as a toast.
 */
package com.tv189.pearson.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.PicInfo;

class PicInfoRefreshCallback implements ApiClient.ResponseCallback<PicInfo> {
    private final ClassPhotoFragment fragment;

    PicInfoRefreshCallback(ClassPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        // On an error nothing is reloaded.
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(PicInfo picInfo) {
        if ("0".equals(picInfo.getCode())) {
            if (fragment.uploadedPhotos.size() > 0) {
                fragment.uploadedPhotos.clear();
            }
            fragment.photoAdapter.clearItems();
            GroupEntity currentGroup;
            // Same class choice as AlbumCreateCallback: "04" users use currentGroup, and others
            // use the first groupList entry, which must exist.
            if ("04".equals(fragment.userType)) {
                currentGroup = fragment.currentGroup;
            } else {
                currentGroup = fragment.groupList.get(0);
            }
            String groupId = currentGroup.getCrowId();
            fragment.reloadPhotos(groupId, 0L);
        } else {
            Toast.makeText(fragment.activity, picInfo.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
