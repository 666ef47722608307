/*
 * Passes each outcome of the cached BaseBeans request on to the caller's CachedCallback. onSuccess
 * reaches it through sendBeansToFirst, onCacheLoaded through sendBeansToSecond, and onError goes
 * directly, so the caller sees cached and fresh results as separate calls.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;

class BaseBeansCallback implements ApiClient.CachedCallback<BaseBeans> {
    /**
     * Raw-typed target that receives all three outcomes; it is supplied through
     * OrderRequest.loadBaseBeans.
     */
    final ApiClient.CachedCallback callback;
    final OrderRequest outer;

    BaseBeansCallback(OrderRequest orderRequest, ApiClient.CachedCallback cachedCallback) {
        this.outer = orderRequest;
        this.callback = cachedCallback;
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onError(VolleyError volleyError) {
        this.callback.onError(volleyError);
    }

    public void sendBeansToSecond(BaseBeans baseBeans) {
        this.callback.onCacheLoaded(baseBeans);
    }

    public void onSuccess(BaseBeans baseBeans) {
        sendBeansToFirst(baseBeans);
    }

    public void sendBeansToFirst(BaseBeans baseBeans) {
        this.callback.onSuccess(baseBeans);
    }

    @Override // com.tv189.education.user.util.ApiClient.CachedCallback
    public void onCacheLoaded(BaseBeans baseBeans) {
        sendBeansToSecond(baseBeans);
    }
}
