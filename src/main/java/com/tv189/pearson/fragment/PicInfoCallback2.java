/*
 * Handles the result of a photo delete: on success it empties the shown list and reloads page 1 of
 * the same class, and otherwise it shows the server's message.
 */
package com.tv189.pearson.fragment;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.request.entity.PicInfo;

class PicInfoCallback2 implements ApiClient.ResponseCallback<PicInfo> {
    final ClassPhotoFragment fragment;

    PicInfoCallback2(ClassPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(PicInfo response) {
        if ("0".equals(response.getCode())) {
            if (fragment.uploadedPhotos.size() > 0) {
                fragment.uploadedPhotos.clear();
            }
            fragment.photoAdapter.clearItems();
            String crowId_delete;
            // The same class rule as the fragment's deletePhoto: currentGroup for "04" users,
            // otherwise the first class in groupList.
            crowId_delete = "04".equals(fragment.userType) ? fragment.currentGroup.getCrowId() : (fragment.groupList.get(0)).getCrowId();
            // reloadPhotos also resets pageIndex to 1, so load-more starts over after a delete.
            fragment.reloadPhotos(crowId_delete, (long) 0);
        } else {
            ToastUtils.showToast(fragment.activity, response.getMsg());
        }
    }
}
