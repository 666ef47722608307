/*
 * Forwards the outcome of MusicRequest.loadMusicList to the caller's ResponseCallback unchanged:
 * the parsed MusicListEntity goes to onSuccess and a VolleyError goes to onError.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.MusicListEntity;

class MusicListCallback implements ApiClient.ResponseCallback<MusicListEntity> {
    /**
     * Raw-typed target supplied by the caller of loadMusicList.
     */
    final ApiClient.ResponseCallback callback;
    final MusicRequest outer;

    MusicListCallback(MusicRequest musicRequest, ApiClient.ResponseCallback responseCallback) {
        this.outer = musicRequest;
        this.callback = responseCallback;
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onError(VolleyError volleyError) {
        this.callback.onError(volleyError);
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onSuccess(MusicListEntity musicListEntity) {
        this.callback.onSuccess(musicListEntity);
    }
}
