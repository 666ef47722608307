/*
 * Confirm handler of the delete dialog. It joins the adapter's selected photo ids into a comma
 * list and asks the fragment to delete them. It then leaves edit mode and resets the title to the
 * current class name.
 */
package com.tv189.pearson.fragment;

import android.view.View;

import com.tv189.pearson.views.CustomDialog;

class PhotoDeleteConfirmListener implements View.OnClickListener {
    private final ToolbarClickListener parent;
    private final CustomDialog dialog;

    PhotoDeleteConfirmListener(ToolbarClickListener parent, CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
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

        parent.fragment.deletePhoto(ids);

        parent.fragment.setEditMode(false);
        dialog.dismiss();
        // Needs fragment.currentGroup to be set, as GroupListCallback2 sets it.
        parent.fragment.titleText.setText(parent.fragment.currentGroup.getCrowdName());
    }
}
