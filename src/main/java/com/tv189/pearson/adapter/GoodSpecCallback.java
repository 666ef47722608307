/*
 * Receives the goods-spec reply for a book being activated. It opens ActivateActivity with the
 * first spec's goods id and name plus the book's resource id and old validity time; failures show
 * a toast or the request error.
 */
package com.tv189.pearson.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.activity.ActivateActivity;
import com.tv189.pearson.beans.GoodSpecBeans;

class GoodSpecCallback implements ApiClient.ResponseCallback<GoodSpecBeans> {
    /**
     * The book's validity period at click time, passed on as the "oldTime" extra.
     */
    final String oldTime;
    final String resourceId;
    final HasBuyBookAdapter adapter;

    GoodSpecCallback(HasBuyBookAdapter hasBuyBookAdapter, String s, String s1) {
        adapter = hasBuyBookAdapter;
        oldTime = s;
        resourceId = s1;
    }

    @Override
    public void onError(VolleyError volleyError) {
        // Errors with no message are dropped without any toast.
        if (volleyError != null && !TextUtils.isEmpty(volleyError.getMessage()))
            ApiClient.showError(volleyError);
    }

    @Override
    public void onSuccess(GoodSpecBeans entity) {
        // Only the first spec in info is used. A code other than "0" or a null or empty info
        // shows the failure toast.
        if (entity != null && entity.getCode().equals("0") && entity.getInfo() != null && !entity.getInfo().isEmpty()) {
            GoodSpecBeans.InfoBean infoBean = entity.getInfo().get(0);
            Intent intent = new Intent(adapter.context, ActivateActivity.class);
            intent.putExtra("goodsId", infoBean.getGoodsId());
            intent.putExtra("oldTime", oldTime);
            intent.putExtra("goodsName", infoBean.getGoodsName());
            intent.putExtra("1", "-1");
            intent.putExtra("resourceId", resourceId);
            // Started from the adapter's context with no new-task flag added, so that context must
            // be able to start activities.
            adapter.context.startActivity(intent);
        } else {
            ToastUtils.showToast(adapter.context, "获取商品信息失败");
        }
    }
}
