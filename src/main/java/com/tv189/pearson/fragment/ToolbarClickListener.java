/*
 * One click handler shared by the class photo screen's buttons, chosen by view id. It can exit
 * edit mode, open the photo picker with a limit of 12, open the grouping or delete confirm
 * dialogs, finish the activity, or open class details. The dialog listeners it creates reach the
 * fragment through its fragment field.
 */
package com.tv189.pearson.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.tv189.pearson.activity.GroupDetailActivity;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.views.ConfirmDialog;
import com.tv189.pearson.views.CustomDialog;

class ToolbarClickListener implements View.OnClickListener {

    /**
     * Package-visible so that the dialog listeners created below can reach the fragment.
     */
    final ClassPhotoFragment fragment;

    ToolbarClickListener(ClassPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                fragment.setEditMode(false);
                fragment.photoAdapter.clearSelection();
                break;
            case R.id.bt_class_photo_update:  // 上传图片
                Intent intent = new Intent("com.tv189.pearson.lew.action.CHOSE_PHOTOS");
                intent.putExtra("com.tv189.pearson.lew.extra.PHOTO_LIMIT", 12);
                // The picker result comes back with request code 1.
                fragment.startActivityForResult(intent, 1);// 上传图片的结果
                break;
            case R.id.bt_class_photo_grouping: // 将所选图片归入相簿
                // This dialog opens even with no photos selected; PhotoGroupConfirmListener then
                // rejects the confirm.
                ConfirmDialog confirmDialog = new ConfirmDialog(fragment.getActivity(), R.style.declineDialog);
                confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                confirmDialog.setCancelable(false);
                confirmDialog.setOnConfirmClickListener(new PhotoGroupConfirmListener(this, confirmDialog));
                confirmDialog.setOnCancelClickListener(new PhotoGroupCancelListener(this, confirmDialog));
                confirmDialog.show();
                // Edit mode ends while the dialog is open, but the selection is not cleared here,
                // because the confirm listener reads it.
                fragment.setEditMode(false);
                fragment.titleText.setText(fragment.currentGroup.getCrowdName());
                break;
            case R.id.back:
                fragment.activity.finish();
                break;
            case R.id.iv_title_right_img:
                Intent intent1 = new Intent(fragment.getActivity(), GroupDetailActivity.class);
                Bundle bundle = new Bundle();
                // Same class choice as the callbacks; for other users, an empty groupList sends
                // the intent with no "crowd" extra.
                if ("04".equals(fragment.userType)) {
                    bundle.putSerializable("crowd", fragment.currentGroup);
                } else {
                    if (fragment.groupList.size() > 0)
                        bundle.putSerializable("crowd", fragment.groupList.get(0));
                }
                intent1.putExtras(bundle);
                fragment.startActivity(intent1);
                break;
            case R.id.bt_class_photo_delete:
                // An empty selection stops here with a toast, so the delete listener never joins
                // zero ids.
                if (fragment.photoAdapter.getSelectedIds().size() == 0) {
                    Toast.makeText(fragment.getActivity(), "您尚未选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }

                CustomDialog customDialog = new CustomDialog(fragment.getActivity(), R.style.declineDialog);
                customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog is shown first, then laid out and filled in.
                customDialog.show();
                customDialog.initLayout();
                customDialog.setMessage(fragment.getString(R.string.are_you_sure_you_want_to_delete_these_photos));
                customDialog.setMessageVisibility(View.VISIBLE);
                // The cancel button is hidden and the dialog cannot be cancelled, so confirm is
                // the only action offered.
                customDialog.setCancelVisibility(View.GONE);
                customDialog.setCancelable(false);
                customDialog.getConfirmButton().setText(R.string.sure);
                customDialog.setOnConfirmClickListener(new PhotoDeleteConfirmListener(this, customDialog));

                break;

            default:
                break;
        }
    }
}
