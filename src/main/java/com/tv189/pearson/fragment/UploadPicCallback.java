/*
 * Handles the reply for one picture file within a batch upload. Every reply deletes the local
 * temporary file. A success adds the file name to a list shared by the batch and increments the
 * fragment's upload counter. When the counter equals the number of selected paths, the names are
 * joined and passed to the fragment's rename dialog. An error or a non-zero code hides the loading
 * dialog, and a non-zero code also shows the server message in a toast.
 */
package com.tv189.pearson.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UploadPicBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.utils.FileUtils;

import java.io.File;
import java.util.List;

class UploadPicCallback implements ApiClient.ResponseCallback<UploadPicBeans> {
    final ClassPhotoFragment.UploadTask owner;
    final File file;
    final List files;

    UploadPicCallback(ClassPhotoFragment.UploadTask owner, File file, List files) {
        this.owner = owner;
        this.file = file;
        this.files = files;
    }

    @Override
    public void onError(VolleyError error) {
        if (owner.fragment.loadingDialog != null && owner.fragment.loadingDialog.isShowing()) {
            owner.fragment.loadingDialog.dismiss();
        }
        // 删除临时文件
        FileUtils.delete(file.getAbsolutePath());
        if (error == null) {
            return;
        }
        ApiClient.showError(error);
    }

    @Override
    public void onSuccess(UploadPicBeans response) {
        // 删除临时文件
        FileUtils.delete(file.getAbsolutePath());
        String code = response.getCode();
        if ("0".equals(code)) {
            files.add(file.getName());
            // 计数
            owner.fragment.uploadCount++;
            // The counter lives on the fragment and is shared by every file in the batch. This
            // check passes only once every selected file has succeeded, so one failed upload
            // leaves the count short and the rename step is never reached.
            if (owner.fragment.uploadCount == owner.fragment.selectedPaths.size()) {
                // 全部上传完成
                String fileName = "";
                // Names are joined with commas and no trailing comma; for example, a.jpg and b.jpg
                // give "a.jpg,b.jpg".
                for (int i = 0; i < files.size(); i++) {
                    if (i == (files.size() - 1)) {
                        fileName += files.get(i);
                    } else {
                        fileName += (files.get(i) + ",");
                    }
                }
                // 隐藏加载框
                if (owner.fragment.loadingDialog != null && owner.fragment.loadingDialog.isShowing()) {
                    owner.fragment.loadingDialog.dismiss();
                }

                // 全部上传完毕之后去修改图片名称
                owner.fragment.showRenameDialog(fileName);
            }
        } else {
            if (owner.fragment.loadingDialog != null && owner.fragment.loadingDialog.isShowing()) {
                owner.fragment.loadingDialog.dismiss();
            }
            // 给出提醒
            Toast.makeText(owner.fragment.activity, response.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }
}
