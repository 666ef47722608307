/*
 * Confirm handler of a rename dialog: it reads the new name and, unless crowdAuth is "3", passes
 * it to fragment.createPhotoGroup together with the text shown in nameView.
 */
package com.tv189.pearson.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tv189.pearson.views.ConfirmDialog;

class RenameClickListener implements View.OnClickListener {
    private final RenameListener host;
    private final ConfirmDialog dialog;
    /**
     * Must be a TextView, because onClick casts it.
     */
    private final View nameView;

    RenameClickListener(RenameListener host, ConfirmDialog dialog, View nameView) {
        this.host = host;
        this.dialog = dialog;
        this.nameView = nameView;
    }

    @Override
    public void onClick(View view) {
        String str = dialog.getInputText();
        // Blank input shows a toast and keeps the dialog open.
        if (null != str && str.trim().length() > 0) {
            // 权限为 "3" 时不修改相册名称
            if (!"3".equals(host.fragment.crowdAuth)) {
                host.fragment.createPhotoGroup(((TextView) nameView).getText().toString(), str);
            }
            dialog.dismiss();// 重命名对话框消失
        } else {
            Toast.makeText(host.fragment.activity, "相簿名不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
