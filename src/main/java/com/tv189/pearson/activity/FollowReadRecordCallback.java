/*
 * Checks the server's record for the follow-read unit before submitting. Code "0" with no record
 * info submits at once. Any other reply opens a reminder dialog whose confirm button submits the
 * result.
 */
package com.tv189.pearson.activity;

import android.view.View;
import android.view.Window;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.beans.GetLewRecoderBeans;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.views.CustomDialog;

class FollowReadRecordCallback implements
		ApiClient.ResponseCallback<GetLewRecoderBeans> {

	final BookFollowReadActivity activity;

	FollowReadRecordCallback(BookFollowReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		if (null != error) {
			ApiClient.showError(error);
		}
	}

	@Override
	public void onSuccess(GetLewRecoderBeans result) {
		if ("0".equals(result.getCode()) && result.getInfo() == null) {
			activity.submitUnitResult();
		} else {
			// The dialog is kept on the activity and has no title or cancel button.
			// setCancelable(false) stops back from dismissing it, so confirm is the only way on.
			activity.customDialog = new CustomDialog(activity.mContext,
					R.style.declineDialog);
			activity.customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			activity.customDialog.show();
			activity.customDialog.initLayout();
			activity.customDialog
					.setMessage(activity.getString(R.string.submit_remind));

			activity.customDialog.setMessageVisibility(View.VISIBLE);
			activity.customDialog.setTitleVisibility(View.GONE);
			activity.customDialog.setCancelVisibility(View.GONE);
			activity.customDialog.setCancelable(false);
			activity.customDialog.getConfirmButton().setText(R.string.sure);
			activity.customDialog
					.setOnConfirmClickListener(new FollowReadDialogClickListener(this));
		}
	}
}
