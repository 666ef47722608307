/*
 * Keeps the wechat box exclusive with the circle and weibo boxes of BookKlaShareActivity, and sets
 * the publish button label from the wechat box's state.
 */
package com.tv189.pearson.activity;

import android.widget.CompoundButton;

/**
 * Unchecks the circle and weibo boxes of BookKlaShareActivity when its box is checked.
 */
class WechatCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BookKlaShareActivity activity;

    WechatCheckListener(BookKlaShareActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
        boolean isChecked) {
        // If the other boxes have their own check listeners, unchecking them sets the plain label,
        // so the publish-and-share label must be set last.
        if (isChecked) {
            if (activity.circleCheckBox.isChecked()) {
                activity.circleCheckBox.setChecked(false);
            }
            if (activity.weiboCheckBox.isChecked()) {
                activity.weiboCheckBox.setChecked(false);
            }
            activity.publishButton.setText("发布并分享");
        } else {
            activity.publishButton.setText("发布");
        }
    }
}
