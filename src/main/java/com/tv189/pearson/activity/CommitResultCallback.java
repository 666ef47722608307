/*
 * Handles the server reply to a practice result submission from BookPracticeActivity. On code "0"
 * it closes the loading dialog, shows the committed dialog, saves a commit flag in UserPrefs and
 * marks the submit button as committed. Any other non-null reply toasts the server message, and
 * network errors go to ApiClient.showError.
 */
package com.tv189.pearson.activity;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.beans.JsRequestBean;
import com.tv189.pearson.lew.R;

class CommitResultCallback implements ApiClient.ResponseCallback<JsRequestBean> {
    final BookPracticeActivity activity;

    CommitResultCallback(BookPracticeActivity activity) { this.activity = activity; }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(JsRequestBean jsRequest) {
        if (jsRequest != null && !jsRequest.equals("") && jsRequest.getCode().equals("0")) {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            activity.showCommittedDialog();

            // The key joins the user id, the IS_PRA_COMMIT marker, the book id and the unit id, so
            // each user has a separate flag for each unit of each book.
            UserPrefs.getInstance(activity.activityContext).saveBoolean(
                activity.user.getUserId() + activity.jsRequest.IS_PRA_COMMIT
                    + activity.bookId + activity.readBook.getUnitId(), true);

            activity.submitButton.setBackgroundResource(R.drawable.btn_has_commit);
            activity.submitButton.setText(activity.getString(R.string.has_commit));
        } else if (jsRequest != null) {
            ToastUtils.showToast(activity.activityContext, jsRequest.getMsg());
        }
    }
}
