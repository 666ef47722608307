/*
 * Handles an album-rename request from the adapter. Only an active class (flag "01") gets a
 * no-title confirm dialog; a disabled class shows a toast instead.
 */
package com.tv189.pearson.fragment;

import android.view.View;
import android.view.Window;

import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.views.ConfirmDialog;

class RenameListener implements ClassPhotoFragment.OnItemRenameListener {
    final ClassPhotoFragment fragment;

    RenameListener(ClassPhotoFragment fragment) {
        this.fragment = fragment;
    }
    
	@Override
	public void onItemRename(View switchView, int position, final String mGroudName) {
		//判断班级是否停启用
		if(fragment.currentGroup.getFlag().equals("01")) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(fragment.getActivity(), R.style.declineDialog);
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.setCancelable(false);
            // The clicked view is handed to the confirm handler, which works with the new name
            // from there.
            confirmDialog.setOnConfirmClickListener(new RenameClickListener(RenameListener.this, confirmDialog, switchView));
            confirmDialog.setOnCancelClickListener(new DismissClickListener(RenameListener.this, confirmDialog));
            confirmDialog.show();
            // The title is set after show(), once the dialog has been created.
            confirmDialog.setTitleText("相册重命名");
        } else {
            ToastUtils.showToast(fragment.activity, "停用班级无法更改相册名");
        }
	}
}
