/*
 * Forwards the outcome of MusicRequest.deleteMyMusic to the caller's ResponseCallback unchanged:
 * the parsed DeleteMyMusicEntity goes to onSuccess and a VolleyError goes to onError.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.DeleteMyMusicEntity;

class DeleteMusicCallback implements ApiClient.ResponseCallback<DeleteMyMusicEntity> {
    /**
     * Raw-typed target supplied by the caller of deleteMyMusic.
     */
    final ApiClient.ResponseCallback callback;
    final MusicRequest outer;

    DeleteMusicCallback(MusicRequest musicRequest, ApiClient.ResponseCallback responseCallback) {
        this.outer = musicRequest;
        this.callback = responseCallback;
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onError(VolleyError volleyError) {
        this.callback.onError(volleyError);
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onSuccess(DeleteMyMusicEntity deleteMyMusicEntity) {
        this.callback.onSuccess(deleteMyMusicEntity);
    }
}
