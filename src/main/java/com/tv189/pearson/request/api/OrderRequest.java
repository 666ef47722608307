/*
 * Groups the order-flow requests: a GET for good specs, a cached getAndSave returning BaseBeans,
 * and two form POSTs. One POST goes to ApiEndpoints.CREATE_ORDER and the other to a fixed payment
 * address. GET results pass through wrappers built with this instance, while the POST callbacks go
 * straight to ApiClient.
 */
package com.tv189.pearson.request.api;

import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.api.ApiEndpoints;
import com.tv189.pearson.beans.CreateOrderBeans;
import com.tv189.pearson.beans.GoodSpecBeans;
import com.tv189.pearson.beans.WeiXinPayBeans;
import com.tv189.pearson.request.url.RequestUrls;

public class OrderRequest {
    public void loadGoodSpecs(int i2, int i3, String str, String str2, ApiClient.ResponseCallback<GoodSpecBeans> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildResourceUrl(i2, i3, str, str2), GoodSpecBeans.class, new GoodSpecCallback(this, responseCallback));
    }

    public void loadBaseBeans(String str, String str2, ApiClient.CachedCallback<BaseBeans> cachedCallback) {
        // getAndSave is paired with BaseBeansCallback, so the caller's CachedCallback receives
        // both onCacheLoaded and onSuccess.
        new ApiClient<>().getAndSave(RequestUrls.buildResourceTokenUrl(str, str2), BaseBeans.class, new BaseBeansCallback(this, cachedCallback));
    }

    public void createOrder(String str, String str2, String str3, String str4, String str5, String str6, ApiClient.ResponseCallback<CreateOrderBeans> responseCallback) {
        new ApiClient<>().post(ApiEndpoints.CREATE_ORDER, RequestUrls.buildOrderParams(str, str2, str3, str4, str5, str6), CreateOrderBeans.class, responseCallback);
    }

    public void payWithWeixin(String str, String str2, String str3, String str4, String str5, String str6, ApiClient.ResponseCallback<WeiXinPayBeans> responseCallback) {
        // The address is a literal rather than an ApiEndpoints constant, so changes to
        // ApiEndpoints do not move it; the six strings become the form through buildPayParams.
        new ApiClient<>().post("http://pay.vendor.example/weixinPay/appPay.action", RequestUrls.buildPayParams(str, str2, str3, str4, str5, str6), WeiXinPayBeans.class, responseCallback);
    }
}
