/*
 * Opens a share board for one rank entry, limited to WeChat and WeChat Moments.
 */
package com.tv189.pearson.adapter;

import android.app.Activity;
import android.view.View;

import com.tv189.education.user.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareClickListener implements View.OnClickListener {
    final RankAdapter adapter;
    final int position;

    ShareClickListener(RankAdapter adapter, int realPos) {
        this.adapter = adapter;
        this.position = realPos;
    }

    @Override
    public void onClick(View view) {
        // The action is stored on the adapter, and its board click handler keeps this listener for
        // the entry's position.
        adapter.shareAction = new ShareAction((Activity) adapter.context).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardClickListener(this));
        // Without the WeChat client installed, the board is not opened and a toast asks the user
        // to install it.
        if (UMShareAPI.get(adapter.context).getHandler(SHARE_MEDIA.WEIXIN).isInstall()) {
            adapter.shareAction.open();
        } else {
            ToastUtils.showToast(adapter.context, "请安装微信客户端");

        }

    }
}
