/*
 * Confirm handler of the album grouping dialog. With a non-blank album name and at least one
 * selected photo, it joins the selected ids with commas, for example [3, 7] into "3,7". It then
 * asks the fragment to move those photos into the named album.
 */
package com.tv189.pearson.fragment;

import android.view.View;
import android.widget.Toast;

import com.tv189.pearson.views.ConfirmDialog;

class PhotoGroupConfirmListener implements View.OnClickListener {
    private final ToolbarClickListener parent;
    private final ConfirmDialog dialog;

    PhotoGroupConfirmListener(ToolbarClickListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String albumName = dialog.getInputText();
        // If either check fails, the same empty-name toast appears, even when only the selection
        // is empty, and the dialog stays open.
        if (null != albumName && albumName.trim().length() > 0
                && parent.fragment.photoAdapter.getSelectedIds().size() > 0) {
            // 将所选图片 id 以逗号拼接
            String ids = "";
            for (int i = 0; i < parent.fragment.photoAdapter.getSelectedIds().size(); i++) {
                Long item = parent.fragment.photoAdapter.getSelectedIds().get(i);
                if (i == parent.fragment.photoAdapter.getSelectedIds().size() - 1) {
                    ids += item;
                } else {
                    ids = ids + item + ",";
                }
            }
            // For crowdAuth "3" the dialog still closes, but no request is made.
            if (!"3".equals(parent.fragment.crowdAuth)) {
                parent.fragment.renamePhotoGroup(ids, albumName);
            }
            dialog.dismiss();
        } else {
            Toast.makeText(parent.fragment.activity, "相簿名不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
