/*
 * Issues the three music requests: share details, the music list and a delete. Each is a GET whose
 * URL comes from a RequestUrls builder, and each reply passes through its own wrapper callback
 * created with this instance. No state is kept between calls.
 */
package com.tv189.pearson.request.api;

import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.DeleteMyMusicEntity;
import com.tv189.pearson.request.entity.MusicListEntity;
import com.tv189.pearson.request.entity.ShareMyMusicEntity;
import com.tv189.pearson.request.url.RequestUrls;

public class MusicRequest {
    public void shareMyMusic(String str, ApiClient.ResponseCallback<ShareMyMusicEntity> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildSongDetailUrl(str), ShareMyMusicEntity.class, new ShareMusicCallback(this, responseCallback));
    }

    public void loadMusicList(String str, String str2, ApiClient.ResponseCallback<MusicListEntity> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildTypeUrl(str, str2), MusicListEntity.class, new MusicListCallback(this, responseCallback));
    }

    /**
     * The delete goes out as a GET, not a POST; its URL is built by buildSongTokenUrl from the two
     * strings.
     */
    public void deleteMyMusic(String str, String str2, ApiClient.ResponseCallback<DeleteMyMusicEntity> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildSongTokenUrl(str, str2), DeleteMyMusicEntity.class, new DeleteMusicCallback(this, responseCallback));
    }
}
