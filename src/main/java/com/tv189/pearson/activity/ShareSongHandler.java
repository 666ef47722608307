/*
 * Handles message 2 by building a web share for the published song and sending it through
 * ShareAction to the checked platform. The share link is ApiUrls.lewShare with the song id as a
 * query parameter, titled with activity.songName and using the launcher image as its thumbnail.
 * The boxes are checked in order: wechat first, then circle.
 */
package com.tv189.pearson.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tv189.education.user.config.ApiUrls;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.lew.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares the published song of BookKlaShareActivity to the checked platform.
 */
class ShareSongHandler extends Handler {
    final BookKlaShareActivity activity;

    ShareSongHandler(BookKlaShareActivity activity) { this.activity = activity; }

    @Override
    public void handleMessage(Message msg) {
        // isSharing is set before the boxes are checked, so it becomes true even when none is
        // checked.
        if (msg.what == 2) {
            activity.isSharing = true;
            // getInt returns 0 when the Bundle has no "songId", which would give a link ending in
            // songId=0.
            int songId = msg.getData().getInt("songId");
            Log.i(BookKlaShareActivity.TAG, "==songId==" + String.valueOf(songId));

            UMImage image =
                new UMImage(activity, R.drawable.ic_launcher_white_bg);
            // Example: songId 42 gives ApiUrls.lewShare + "?songId=42".
            String shareUrl = ApiUrls.lewShare + "?songId=" + songId;
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle("我唱了一首" + activity.songName + "，快来听听吧");

            web.setDescription("通过[朗文英语世界]录制");
            web.setThumb(image);

            if (activity.wechatCheckBox.isChecked()) {
                ToastUtils.showToast(activity.context, "微信分享");
                // The action is kept in activity.shareAction and reports its outcome to
                // activity.shareListener.
                activity.shareAction =
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText("通过[朗文英语世界]录制").withMedia(web).setCallback(activity.shareListener);
                activity.shareAction.share();
            } else if (activity.circleCheckBox.isChecked()) {
                ToastUtils.showToast(activity.context, "朋友圈分享");
                activity.shareAction =
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText("通过[朗文英语世界]录制").withMedia(web).setCallback(activity.shareListener);
                activity.shareAction.share();
            } else if (activity.weiboCheckBox.isChecked()) {
                ToastUtils.showToast(activity.context, "微博分享");
            }
        }
    }
}
