/*
 * Receives share outcomes for the rank adapter: start, result and error are logged, and results,
 * errors and cancellations can show a toast built from the platform name.
 */
package com.tv189.pearson.adapter;

import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    /**
     * Log tag for the start, result and error lines.
     */
    private static final String TAG = "KalaokRankAdapter";

    final RankAdapter adapter;

    ShareResultListener(RankAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 分享开始的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        Log.i(TAG, "onStart: " + platform);
    }

    /**
     * 分享成功的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {

        Log.i(TAG, "onResult: " + platform);
        // WeChat favourites are matched by enum name and get a saved message instead of a shared
        // one.
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            Toast.makeText(adapter.context, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
        } else {
            // The same twelve platforms are excluded here and in onError; they get no toast, while
            // every other platform does.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(adapter.context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 分享失败的回调
     *
     * @param platform 平台类型
     * @param t        错误原因
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Log.i(TAG, "onError: " + platform + "Throwable:" + t.toString());
        if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
            Toast.makeText(adapter.context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The message is logged only for a non-null Throwable, and only for platforms outside
            // the excluded list.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }
    }

    /**
     * 分享取消的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        // Cancellation shows a toast for every platform, with no exclusion list and no log line.
        Toast.makeText(adapter.context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
