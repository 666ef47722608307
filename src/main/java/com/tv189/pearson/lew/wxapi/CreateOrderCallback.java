/*
 * Handles the create-order reply for WXPayEntryActivity. An error with a message is shown through
 * ApiClient. A reply whose code is not "0", or that has no info, shows its msg as a toast. A good
 * reply passes its order id and price on to requestWechatPay, which starts the WeChat payment.
 */
package com.tv189.pearson.lew.wxapi;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.beans.CreateOrderBeans;

class CreateOrderCallback implements ApiClient.ResponseCallback<CreateOrderBeans> {
    final WXPayEntryActivity activity;

    CreateOrderCallback(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {

        // A null error, or one with an empty message, is dropped without any message to the user.
        if (null==error){
            return;
        }
        if (!TextUtils.isEmpty(error.getMessage())) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(CreateOrderBeans response) {
        if(response == null){
            return;
        }
        if(!"0".equals(response.getCode()) || response.getInfo()== null){
            ToastUtils.showToast(activity.context,response.getMsg());
            return;
        }

        CreateOrderBeans.InfoBean info = response.getInfo();
        activity.requestWechatPay(info.getOrderId(), String.valueOf(info.getPrice()));
    }
}
