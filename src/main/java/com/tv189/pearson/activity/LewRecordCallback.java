/*
 * Decides how BookPracticeActivity submits a unit once the record query returns. A "0" code with
 * no info submits at once. Any other reply first shows a reminder dialog that cannot be cancelled
 * and whose only button submits. On a network error nothing is submitted.
 */
package com.tv189.pearson.activity;

import android.view.View;
import android.view.Window;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.beans.GetLewRecoderBeans;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.views.CustomDialog;

class LewRecordCallback implements ApiClient.ResponseCallback<GetLewRecoderBeans> {
    final BookPracticeActivity activity;

    LewRecordCallback(BookPracticeActivity activity) { this.activity = activity; }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(GetLewRecoderBeans result) {
        // The result is expected to be non-null; a code other than "0" also leads to the reminder
        // and then to submission.
        if ("0".equals(result.getCode()) && result.getInfo() == null) {
            activity.submitUnitResult();
        } else {
            // The dialog is kept in activity.loadingDialog, which CommitResultCallback dismisses
            // once the submission succeeds.
            activity.loadingDialog =
                new CustomDialog(activity.activityContext, R.style.declineDialog);
            activity.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.loadingDialog.show();
            activity.loadingDialog.initLayout();
            activity.loadingDialog.setMessage(activity.getString(R.string.submit_remind));
            activity.loadingDialog.setMessageVisibility(View.VISIBLE);
            activity.loadingDialog.setTitleVisibility(View.GONE);
            activity.loadingDialog.setCancelVisibility(View.GONE);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.getConfirmButton().setText(R.string.sure);
            activity.loadingDialog.setOnConfirmClickListener(new RecordDialogConfirmListener(LewRecordCallback.this));
        }
    }
}
