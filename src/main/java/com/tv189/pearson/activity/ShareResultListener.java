/*
 * Turns share results from the Umeng SDK for BookKlaShareActivity into short toasts and logs each
 * event under the activity tag. A success on WEIXIN_FAVORITE gets its own toast. Other successes
 * and all failures get a toast only for platforms outside the exclusion list. A cancel always gets
 * a toast, and a start is only logged.
 */
package com.tv189.pearson.activity;

import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final BookKlaShareActivity activity;

    ShareResultListener(BookKlaShareActivity activity) { this.activity = activity; }

    @Override
    public void onResult(SHARE_MEDIA platform) {

        Log.i(BookKlaShareActivity.TAG, "onResult: " + platform);

        // Matching name() against "WEIXIN_FAVORITE" picks that enum constant before the exclusion
        // list is checked.
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            Toast.makeText(activity, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
        } else {
            // The same twelve constants are excluded here and in onError, so a change to one list
            // should be copied to the other.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR
                && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR
                && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST
                && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS
                && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

        Log.i(BookKlaShareActivity.TAG, "onError: " + platform + "Throwable:" + t);

        if (platform != SHARE_MEDIA.MORE &&
            platform != SHARE_MEDIA.SMS &&
            platform != SHARE_MEDIA.EMAIL &&
            platform != SHARE_MEDIA.FLICKR &&
            platform != SHARE_MEDIA.FOURSQUARE &&
            platform != SHARE_MEDIA.TUMBLR &&
            platform != SHARE_MEDIA.POCKET &&
            platform != SHARE_MEDIA.PINTEREST &&
            platform != SHARE_MEDIA.INSTAGRAM &&
            platform != SHARE_MEDIA.GOOGLEPLUS &&
            platform != SHARE_MEDIA.YNOTE &&
            platform != SHARE_MEDIA.EVERNOTE
            ) {
            Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The throwable's message is logged only for platforms outside the list and only when
            // t is non-null.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Log.i(BookKlaShareActivity.TAG, "onCancel: " + platform);
        // Cancels are toasted for every platform, with no exclusion list.
        Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Log.i(BookKlaShareActivity.TAG, "onStart: " + share_media);
    }
}
