/*
 * Shows system messages on the message screen. A non-empty info list goes to the adapter and hides
 * the no-data layout; an empty or missing list shows a toast and the no-data layout.
 */
package com.tv189.pearson.activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.beans.SystemMessageBeans;

class SystemMessageCallback implements ResponseCallback<SystemMessageBeans> {

	final MyMessageActivity activity;

	SystemMessageCallback(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		if (error != null) {
			ApiClient.showError(error);
		}
	}

	@Override
	public void onSuccess(SystemMessageBeans beans) {
		// A null reply leaves the screen unchanged; the reply code is not checked here.
		if (beans != null && !beans.equals("")) {
			if ((beans.getInfo() != null && beans.getInfo().size() > 0)) {
				activity.messageAdapter.setMessages(beans.getInfo());
				activity.messageAdapter.notifyDataSetChanged();
				activity.noDataLayout.setVisibility(View.GONE);
			} else {
				Toast.makeText(activity.context, "暂无消息", Toast.LENGTH_SHORT).show();
				activity.noDataLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
