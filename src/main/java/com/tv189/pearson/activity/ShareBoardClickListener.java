/*
 * Handles a pick on the share board. The entries whose show word is umeng_sharebutton_copy or
 * umeng_sharebutton_copyurl only show a toast. Any other platform gets a web link built from the
 * activity's share url, titled with the user name and song name and with the launcher icon as
 * thumbnail. That link is shared through ShareAction, which reports to the activity's share
 * listener.
 */
package com.tv189.pearson.activity;

import android.widget.Toast;

import com.tv189.pearson.lew.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class ShareBoardClickListener implements ShareBoardlistener {
	final ShareMusicActivity activity;

	ShareBoardClickListener(ShareMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onclick(SnsPlatform platform, SHARE_MEDIA share_media) {
		if (platform.mShowWord.equals("umeng_sharebutton_copy")) {
			Toast.makeText(activity, "复制文本按钮", Toast.LENGTH_LONG).show();
		} else if (platform.mShowWord.equals("umeng_sharebutton_copyurl")) {
			Toast.makeText(activity, "复制链接按钮", Toast.LENGTH_LONG).show();
		} else {
			UMImage image = new UMImage(activity,
					R.drawable.ic_launcher_white_bg);
			UMWeb web = new UMWeb(activity.shareUrl);
			web.setTitle(activity.userName + "的作品" + activity.songName);// 标题
			web.setDescription("通过[示例应用]录制");
			web.setThumb(image); // 缩略图
			new ShareAction(activity).withMedia(web)
					.setPlatform(share_media)
					.setCallback(activity.shareListener).share();
		}
	}
}
