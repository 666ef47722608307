/*
 * Handles the server reply to a song delete. A reply code of "0" refreshes the list when the
 * adapter's context is a MyMusicActivity, and any other code shows the server message as a toast.
 * A network failure is shown through ApiClient.showError only when an error object arrives.
 */
package com.tv189.pearson.adapter;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.activity.MyMusicActivity;
import com.tv189.pearson.request.entity.DeleteMyMusicEntity;

class MusicDeleteCallback implements ApiClient.ResponseCallback<DeleteMyMusicEntity> {
    final MusicDeleteClickListener clickListener;

    MusicDeleteCallback(MusicDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(DeleteMyMusicEntity entity) {
        // With success and a context that is not MyMusicActivity, nothing happens.
        if ("0".equals(entity.getCode())) {
            if (this.clickListener.adapter.context instanceof MyMusicActivity) {
                ((MyMusicActivity) this.clickListener.adapter.context).refreshMusic();
                return;
            }
            return;
        }
        ToastUtils.showToast(this.clickListener.adapter.context, entity.getMsg());
    }
}
