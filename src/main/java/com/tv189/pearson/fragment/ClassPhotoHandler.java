/*
 * Updates the fragment's title from adapter messages: what 1 shows the selected-photo count, and
 * what 2 restores the class name. Both apply only to userType "04" when the class permission is
 * not "3"; any other what value is ignored.
 */
package com.tv189.pearson.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class ClassPhotoHandler extends Handler {
	final ClassPhotoFragment fragment;

	ClassPhotoHandler(ClassPhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			case 1: // 刷新选择数量 刷选相册学生权限
				if (!"3".equals(fragment.crowdAuth) && "04".equals(fragment.userType)) {
					fragment.titleText.setVisibility(View.VISIBLE);
					fragment.titleText.setText("已选图片"
							+ (TextUtils.isEmpty(msg.getData().getString("selectNumb")) ? 0 : msg.getData().getString("selectNumb")) + "张");
				}
				break;
			case 2:// 刷新老师选中标题 刷选相册学生权限
				if (!"3".equals(fragment.crowdAuth) && "04".equals(fragment.userType)) {
					fragment.titleText.setVisibility(View.VISIBLE);
					// Uses currentGroup's name, which GroupInfoCallback keeps up to date after
					// each resume.
					fragment.titleText.setText(fragment.currentGroup.getCrowdName());
				}
				break;
			default:
				break;
		}
	}

}
