/*
 * Handles the upload response for a VideoUploadTask by reading its package-private fields. Errors
 * and non-"0" codes close the task's dialog and show a message; a "0" code shows success and
 * continues with submitCourseware, leaving the dialog open.
 */
package com.tv189.pearson.kalaok;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UploadPicBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;

class VideoUploadCallback implements ApiClient.ResponseCallback<UploadPicBeans> {

    final VideoUploadTask task;

    VideoUploadCallback(VideoUploadTask videouploadtask){
        task = videouploadtask;
    }

    @Override
    public void onError(VolleyError volleyerror){

        // An error with no message is not logged, but the progress dialog is still closed.
        if (volleyerror == null || TextUtils.isEmpty(volleyerror.getMessage())){
            task.progressDialog.dismiss();
            if (volleyerror != null) {
                ApiClient.showError(volleyerror);
            }
            return;
        }else {
            Log.i(VideoUploadTask.TAG,volleyerror.getMessage());
            ApiClient.showError(volleyerror);
            task.progressDialog.dismiss();
            return;
        }
    }

    @Override
    public void onSuccess(UploadPicBeans uploadpicbeans){
        // A null body closes the dialog silently; otherwise the server's msg is shown.
        if (uploadpicbeans == null || !"0".equals(uploadpicbeans.getCode())) {
            task.progressDialog.dismiss();
            if (uploadpicbeans != null) {
                ToastUtils.showToast(task.context, uploadpicbeans.getMsg());
            }
            return;
        } else {
            Log.i(VideoUploadTask.TAG,"上传视频成功");
            ToastUtils.showToast(task.context, "上传视频成功");
            // filePath and fileName are joined with no separator, so filePath must end with one if
            // the server path needs it.
            task.submitCourseware(task.filePath + task.fileName);
            return;
        }
    }
}
