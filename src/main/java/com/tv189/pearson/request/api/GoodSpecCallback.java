/*
 * Forwards the outcome of OrderRequest.loadGoodSpecs to the caller unchanged: the parsed
 * GoodSpecBeans goes to onSuccess and a VolleyError goes to onError.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.beans.GoodSpecBeans;

class GoodSpecCallback implements ApiClient.ResponseCallback<GoodSpecBeans> {
    /**
     * Raw-typed target supplied by the caller of loadGoodSpecs.
     */
    final ApiClient.ResponseCallback callback;
    final OrderRequest outer;

    GoodSpecCallback(OrderRequest orderRequest, ApiClient.ResponseCallback responseCallback) {
        this.outer = orderRequest;
        this.callback = responseCallback;
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onError(VolleyError volleyError) {
        this.callback.onError(volleyError);
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onSuccess(GoodSpecBeans goodSpecBeans) {
        this.callback.onSuccess(goodSpecBeans);
    }
}
