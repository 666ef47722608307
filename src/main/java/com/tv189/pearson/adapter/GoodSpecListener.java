/*
 * Handles the goods-spec lookup for a bookrack item. With code "0" and at least one info entry, it
 * opens the activation screen for the first entry's goods, passing the oldTime and resource id
 * given at construction. A non-null response that fails this test shows the server message; a null
 * response is ignored.
 */
package com.tv189.pearson.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.activity.ActivateActivity;
import com.tv189.pearson.beans.GoodSpecBeans;

class GoodSpecListener implements ApiClient.ResponseCallback<GoodSpecBeans> {

    private final BookrackAdapter host;
    private final String oldTime;
    private final String resourceId;

    GoodSpecListener(BookrackAdapter host, String oldTime, String resourceId) {
        this.host = host;
        this.oldTime = oldTime;
        this.resourceId = resourceId;
    }

    @Override
    public void onError(VolleyError error) {
        // Only errors that carry a message are shown.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(GoodSpecBeans goodSpecBeans) {
        // Code "0" with an empty or null info list also falls through to the toast branch.
        if (goodSpecBeans != null && goodSpecBeans.getCode().equals("0") && goodSpecBeans.getInfo() != null
                && !goodSpecBeans.getInfo().isEmpty()) {
            GoodSpecBeans.InfoBean infoBean = goodSpecBeans.getInfo().get(0);
            Intent intent = new Intent(host.context, ActivateActivity.class);
            intent.putExtra("goodsId", infoBean.getGoodsId());
            intent.putExtra("oldTime", oldTime);
            intent.putExtra("goodsName", infoBean.getGoodsName());
            intent.putExtra("1", "-1");
            intent.putExtra("resourceId", resourceId);
            host.context.startActivity(intent);
        } else if (goodSpecBeans != null) {
            ToastUtils.showToast(host.context, goodSpecBeans.getMsg());
        }
    }
}
