/*
 * Forwards GetSongRankBeans responses and VolleyErrors to the raw ResponseCallback given at
 * construction, with one unchanged call per event.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.beans.GetSongRankBeans;

class SongRankCallback implements ResponseCallback<GetSongRankBeans> {
        final ResponseCallback callback;
        final AppRequest helper;
        SongRankCallback(AppRequest helper, ResponseCallback callback){
            this.helper=helper;
            this.callback=callback;
        }
        @Override
        public void onError(VolleyError error) {
            // The error is not inspected or logged here, so the caller's onError is the only place
            // it is handled in this class.
            callback.onError(error);
        }
        @Override
        public void onSuccess(GetSongRankBeans t) {
            callback.onSuccess(t);
        }
    }
