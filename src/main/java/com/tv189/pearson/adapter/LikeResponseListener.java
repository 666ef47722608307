/*
 * Handles the server reply to a like request for one rank row, updating that row's holder and
 * entry on success.
 */
package com.tv189.pearson.adapter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.lew.R;

class LikeResponseListener implements ApiClient.ResponseCallback<BaseBeans> {
    final RankAdapter adapter;
    final RankAdapter.ViewHolder holder;
    final int position;

    LikeResponseListener(RankAdapter adapter, RankAdapter.ViewHolder holder, int i) {
        this.adapter = adapter;
        this.holder = holder;
        position = i;

    }

    @Override
    public void onError(VolleyError volleyError) {
        // A null error is ignored without any message.
        if (volleyError != null) {
            ApiClient.showError(volleyError);
        }

    }

    @Override
    public void onSuccess(BaseBeans result) {
        // On code "0" the display shows laud plus one, so 7 becomes 8. Only isLaud is saved,
        // though, so a later rebind shows the stored count again.
        if ("0".equals(result.getCode())) {
            holder.zanIcon.setBackgroundResource(R.drawable.zan_on);
            int zanCount = adapter.rankList.get(position).getLaud();
            holder.zanCountView.setText(String.valueOf(zanCount + 1));
            adapter.rankList.get(position).setIsLaud(1);


        } else {
            // Other codes show the server message as a toast, if there is one.
            if (!TextUtils.isEmpty(result.getMsg())) {
                ToastUtils.showToast(adapter.context, result.getMsg());
            }
        }
    }
}
