/*
 * Handles the server reply to a follow-read submission for BookFollowReadActivity. Success closes
 * the activity's dialog, shows the committed dialog, records the submission locally and marks the
 * submit button as done; other replies show the server message.
 */
package com.tv189.pearson.activity;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.beans.JsRequestBean;
import com.tv189.pearson.lew.R;

/**
 * 提交响应回调
 */
class CommitResponseListener implements ApiClient.ResponseCallback<JsRequestBean> {
    final BookFollowReadActivity activity;

    CommitResponseListener(BookFollowReadActivity bookFollowReadActivity) {
        activity = bookFollowReadActivity;
    }

    @Override
    public void onError(VolleyError volleyError) {
        if (volleyError != null) {
            ApiClient.showError(volleyError);
        }
    }

    @Override
    public void onSuccess(JsRequestBean entity) {
        // Success needs a non-null reply whose code is exactly "0". A null reply falls through
        // both branches and shows nothing.
        if (entity != null && !entity.equals("") && entity.getCode().equals("0")) {
            if (activity.customDialog != null) {
                activity.customDialog.dismiss();
            }

            activity.showCommittedDialog();

            // 保存本地提交记录
            UserPrefs.getInstance(activity.mContext).saveBoolean(
                    activity.user.getUserId() + activity.jsRequestBean.IS_RED_COMMIT + activity.bookId + activity.readBookBean.getUnitId(), true);
            // The saved flag's key joins the user id, the IS_RED_COMMIT value, the book id and the
            // unit id, so one flag is kept per user, book and unit.
            activity.mSubmitBtn.setBackgroundResource(R.drawable.btn_has_commit);
            activity.mSubmitBtn.setText(activity.getString(R.string.has_commit));
        } else if (entity != null) {
            ToastUtils.showToast(activity.mContext, entity.getMsg());
        }
    }
}
