/*
 * Forwards the outcome of BookRequest.loadProductList to the caller's ResponseCallback unchanged:
 * the parsed ProductListEntity goes to onSuccess and a VolleyError goes to onError.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.ProductListEntity;

class ProductListCallback implements ApiClient.ResponseCallback<ProductListEntity> {
    /**
     * Raw-typed target supplied by the caller of loadProductList.
     */
    final ApiClient.ResponseCallback callback;
    final BookRequest outer;

    ProductListCallback(BookRequest bookRequest, ApiClient.ResponseCallback responseCallback) {
        this.outer = bookRequest;
        this.callback = responseCallback;
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onError(VolleyError volleyError) {
        this.callback.onError(volleyError);
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onSuccess(ProductListEntity productListEntity) {
        this.callback.onSuccess(productListEntity);
    }
}
