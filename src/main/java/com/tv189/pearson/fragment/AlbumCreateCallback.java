/*
 * Handles the server reply to an album creation request, reaching the fragment and the dialog
 * through the AlbumCreateClickListener that sent it. On code "0" it empties the photo list,
 * reloads the current class from offset 0 and closes the dialog. On any other code the dialog
 * stays open and the server message is shown as a toast.
 */
package com.tv189.pearson.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.PicInfo;

class AlbumCreateCallback implements ApiClient.ResponseCallback<PicInfo> {
    private final AlbumCreateClickListener parent;

    AlbumCreateCallback(AlbumCreateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
        // A network failure closes the dialog, while a server rejection keeps it open so the name
        // can be corrected.
        parent.dialog.dismiss();
    }

    @Override
    public void onSuccess(PicInfo picInfo) {
        if ("0".equals(picInfo.getCode())) {
            parent.fragment.uploadedPhotos.clear();
            parent.fragment.photoAdapter.clearItems();
            GroupEntity currentGroup;
            // User type "04" uses the fragment's currentGroup; other types use the first groupList
            // entry, so groupList must not be empty here.
            if ("04".equals(parent.fragment.userType)) {
                currentGroup = parent.fragment.currentGroup;
            } else {
                currentGroup = parent.fragment.groupList.get(0);
            }
            String groupId = currentGroup.getCrowId();
            parent.fragment.reloadPhotos(groupId, 0L);
            parent.dialog.dismiss();
        } else {
            // Code "40045" also marks the dialog input as invalid before the toast appears.
            if ("40045".equals(picInfo.getCode())) {
                parent.dialog.showInputError();
            }
            Toast.makeText(parent.fragment.activity, picInfo.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
