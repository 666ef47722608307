/*
 * Handles the response to a karaoke data submission for a VideoUploadTask, using that task's
 * progressDialog, context and handler. Every path, whether error, success or a non-"0" code,
 * dismisses the dialog. On code "0" it shows a success toast and sends the owner's handler a
 * message with what = 2 and the returned songId under the "songId" key. Other codes show the
 * server's message.
 */
package com.tv189.pearson.kalaok;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.beans.KalaokMsgBeans;

class KalaokMsgListener implements ApiClient.ResponseCallback<KalaokMsgBeans> {
    final VideoUploadTask owner;

    KalaokMsgListener(VideoUploadTask videoUploadTask) {
        owner = videoUploadTask;
    }

    @Override
    public void onError(VolleyError paramVolleyError) {
        owner.progressDialog.dismiss();
        // A null error is not logged or shown, but the dialog is still dismissed above.
        if(paramVolleyError!=null){
            Log.i(VideoUploadTask.TAG,String.valueOf(paramVolleyError.getMessage()));
            ApiClient.showError(paramVolleyError);
        }
    }

    @Override
    public void onSuccess(KalaokMsgBeans data) {
        if(data!=null&&"0".equals(data.getCode())){
            Log.i(VideoUploadTask.TAG,"提交卡拉ok数据成功");
            ToastUtils.showToast(owner.context,"提交卡拉ok数据成功");
            Message msg= new Message();
            Bundle b=new Bundle();
            b.putInt("songId",data.getInfo().getSongId());
            msg.setData(b);
            // The handler uses what = 2 to tell this result apart and reads the song id from the
            // "songId" bundle key.
            msg.what =2;
            owner.handler.sendMessage(msg);
            owner.progressDialog.dismiss();
        }else{
            owner.progressDialog.dismiss();
            if(data!=null){
                ToastUtils.showToast(owner.context,data.getMsg());
            }
        }
    }
}
