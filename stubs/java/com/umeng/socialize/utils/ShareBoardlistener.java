/*
 * Stand-in for UMeng's ShareBoardlistener (com.umeng.socialize.utils, no served artifact): a tap on
 * an entry of the share board.
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

	void onclick(SnsPlatform platform, SHARE_MEDIA media);
}
