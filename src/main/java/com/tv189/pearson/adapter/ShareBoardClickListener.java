/*
 * Reacts to a target picked on the share board opened by ShareClickListener. The two copy buttons
 * only show a toast, and any other target gets a web page share of the tapped song.
 */
package com.tv189.pearson.adapter;

import android.app.Activity;
import android.widget.Toast;

import com.tv189.education.user.config.ApiUrls;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.lew.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class ShareBoardClickListener implements ShareBoardlistener {
    final ShareClickListener shareClick;

    ShareBoardClickListener(ShareClickListener cb) {
        shareClick = cb;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

        // Buttons are told apart by their mShowWord resource name.
        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
            Toast.makeText(shareClick.adapter.context, "复制文本按钮", Toast.LENGTH_LONG).show();
        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
            Toast.makeText(shareClick.adapter.context, "复制链接按钮", Toast.LENGTH_LONG).show();
        } else {
            UMImage image = new UMImage(shareClick.adapter.context, R.drawable.ic_launcher_white_bg);

            // For song id 42 the link is lewShare followed by ?songId=42.
            String url = ApiUrls.lewShare + "?songId=" + shareClick.adapter.rankList.get(shareClick.position).getSongId();
            UMWeb web = new UMWeb(url);
            // The user is reloaded on each pick and kept on the adapter.
            shareClick.adapter.currentUser = UserPrefs.getInstance(shareClick.adapter.context).loadUser();
            // Songs by the current user get a title prefixed with 我的作品. Other songs get the
            // entry's nickname plus 的作品 before the song title.
            if (shareClick.adapter.currentUser.getUserId().equals(shareClick.adapter.rankList.get(shareClick.position).getUserId())) {
                web.setTitle("我的作品" + shareClick.adapter.rankList.get(shareClick.position).getTitle());//标题
            } else {
                web.setTitle(shareClick.adapter.rankList.get(shareClick.position).getNickName() + "的作品" + shareClick.adapter.rankList.get(shareClick.position).getTitle());//标题
            }
            web.setDescription("通过[示例应用]录制");//描述
            web.setThumb(image);  //缩略图
            // The adapter's context is cast to Activity, so the adapter must be built with one;
            // the outcome goes to the adapter's shareListener.
            new ShareAction((Activity) shareClick.adapter.context).withMedia(web).setPlatform(share_media).setCallback(shareClick.adapter.shareListener).share();
        }


    }
}
