/*
 * Handles the group list reply for BookKlaDetailsActivity. On code "0" it rebuilds playlistUrls
 * from the group names, shows the first group's name, asks for that group's records with "02", and
 * refreshes unitListAdapter. If there are no groups, it shows one "我的歌曲" entry and asks with "03"
 * and an empty id. Any other code only shows the server message.
 */
package com.tv189.pearson.activity;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.GroupListEntity;

import java.util.ArrayList;
import java.util.List;

class GroupListCallback implements ApiClient.ResponseCallback<GroupListEntity> {
	final BookKlaDetailsActivity activity;

	GroupListCallback(BookKlaDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		if (error != null) {
			ApiClient.showError(error);
		}
	}

	@Override
	public void onSuccess(GroupListEntity response) {
		if ("0".equals(response.getCode())) {
			// Creates a fresh list on every success, so names from an earlier reply never mix with
			// the new ones.
			activity.playlistUrls = new ArrayList<String>();
			// 小组信息
			List<GroupEntity> entities = response.getInfo();
			if (entities != null && response.getInfo().size() > 0) {
				activity.groupEntities = response.getInfo();
				activity.className.setText(activity.groupEntities.get(0)
						.getCrowdName());
				// 请求小组录音信息
				activity.requestRecordData("02",
						activity.groupEntities.get(0).getCrowId());
				// 把所有群组信息放进listview
				for (int i = 0; i < activity.groupEntities.size(); i++) {
					// Adding at index i keeps names in the same order as groupEntities. A tap
					// position in the popup therefore maps back to the same group.
					activity.playlistUrls
							.add(i, activity.groupEntities.get(i)
									.getCrowdName());
				}
			} else {
				activity.className.setText("我的歌曲");
				// The placeholder becomes index 0 of the freshly created list.
				activity.playlistUrls.add(0, "我的歌曲");
				// 没有群组信息直接请求个人作品
				activity.requestRecordData("03", "");
			}
			activity.unitListAdapter.setUnits(activity.playlistUrls);
			activity.unitListAdapter.notifyDataSetChanged();
		} else {
			if (!"0".equals(response.getCode())) {
				ToastUtils.showToast(activity.context, response.getMsg());
			}
		}
	}
}
