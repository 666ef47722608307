/*
 * Stand-in for UMeng's ShareAction (com.umeng.socialize, no served artifact). open() shows the
 * share board (a list of the display platforms); share() reports an error to its listener, as the
 * platform SDKs that would carry the share are not in this build.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Keeps share settings from chained setters, but share() sends nothing: with a listener set it
 * only calls onStart then onError, where UMeng's hands the content to the chosen platform; open()
 * lists the display platforms by enum name in a plain AlertDialog.
 */
public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA platform;
	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private ShareBoardlistener boardListener;
	private UMShareListener callback;
	private String text;
	private UMWeb web;
	private Dialog board;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		displayList = list;
		return this;
	}

	public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
		boardListener = listener;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		this.web = web;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void share() {
		if (callback == null) {
			return;
		}
		callback.onStart(platform);
		callback.onError(platform, new IllegalStateException(platform + " sharing is not available"));
	}

	public void open() {
		close();
		String[] names = new String[displayList.length];
		for (int i = 0; i < displayList.length; i++) {
			names[i] = displayList[i].name();
		}
		board = new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SHARE_MEDIA media = displayList[which];
				if (boardListener != null) {
					boardListener.onclick(new SnsPlatform(media.name()), media);
				} else {
					setPlatform(media).share();
				}
			}
		}).create();
		board.show();
	}

	public void close() {
		if (board != null && board.isShowing()) {
			board.dismiss();
		}
		board = null;
	}
}
