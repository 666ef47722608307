package com.tv189.pearson.beans;

import com.tv189.pearson.request.entity.ShareMyMusicEntity;

/**
 * Reply to the H5 page after a share or a like; info is the server's share info, if any.
 */
public class ShareReturnBeans {
    public int code;
    public String msg;
    public ShareMyMusicEntity.InfoBean info;
}
