/*
 * Forwards the outcome of MusicRequest.shareMyMusic to the caller's ResponseCallback unchanged:
 * the parsed ShareMyMusicEntity goes to onSuccess and a VolleyError goes to onError.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.ShareMyMusicEntity;

class ShareMusicCallback implements ApiClient.ResponseCallback<ShareMyMusicEntity> {
    /**
     * Raw-typed target supplied by the caller of shareMyMusic.
     */
    final ApiClient.ResponseCallback callback;
    final MusicRequest outer;

    ShareMusicCallback(MusicRequest musicRequest, ApiClient.ResponseCallback responseCallback) {
        this.outer = musicRequest;
        this.callback = responseCallback;
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onError(VolleyError volleyError) {
        this.callback.onError(volleyError);
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onSuccess(ShareMyMusicEntity shareMyMusicEntity) {
        this.callback.onSuccess(shareMyMusicEntity);
    }
}
