/*
 * Wraps the app's server calls: each method creates a new ApiClient, builds the URL or form fields
 * from its arguments through RequestUrls or an ApiEndpoints constant, and names the bean class the
 * reply is parsed into. GET calls hand the caller's callback to a per-request wrapper built with
 * this instance. The file upload also uses a wrapper, while the other POSTs pass the caller's
 * callback straight to ApiClient. No fields are kept, so the methods can be called in any order
 * and each call stands alone.
 */
package com.tv189.pearson.request.api;

import android.util.Log;

import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.beans.UploadPicBeans;
import com.tv189.education.user.request.SignedRequestBuilder;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.api.ApiEndpoints;
import com.tv189.pearson.beans.CityBean;
import com.tv189.pearson.beans.GetLewRecoderBeans;
import com.tv189.pearson.beans.GetSongRankBeans;
import com.tv189.pearson.beans.GradePhotoBean;
import com.tv189.pearson.beans.JsRequestBean;
import com.tv189.pearson.beans.KalaokMsgBeans;
import com.tv189.pearson.beans.ProvinceBean;
import com.tv189.pearson.beans.SchoolBean;
import com.tv189.pearson.beans.SystemMessageBeans;
import com.tv189.pearson.request.entity.CourseListEntity;
import com.tv189.pearson.request.entity.ExerciseEntity;
import com.tv189.pearson.request.entity.GradeInfo;
import com.tv189.pearson.request.entity.GroupInfo;
import com.tv189.pearson.request.entity.GroupListEntity;
import com.tv189.pearson.request.entity.PicInfo;
import com.tv189.pearson.request.entity.UserListEntity;
import com.tv189.pearson.request.entity.UserUnitListEntity;
import com.tv189.pearson.request.url.RequestUrls;

import java.io.File;
import java.util.Map;

public class AppRequest {
    /**
     * Needs no input: the query comes from a new SignedRequestBuilder's toUnsignedQuery and is
     * concatenated to GET_AREA_INFO with no separator added here.
     */
    public void loadProvinces(ApiClient.ResponseCallback<ProvinceBean> responseCallback) {
        new ApiClient<>().get(ApiEndpoints.GET_AREA_INFO + new SignedRequestBuilder().toUnsignedQuery(), ProvinceBean.class, new ProvinceCallback(this, responseCallback));
    }

    /**
     * The string and two ints go to buildTokenPagedUrl in this order, so swapping the ints changes
     * the query rather than failing.
     */
    public void loadGroupList(String str, int i2, int i3, ApiClient.ResponseCallback<GroupListEntity> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildTokenPagedUrl(str, i2, i3), GroupListEntity.class, new GroupListCallback(this, responseCallback));
    }

    /**
     * Same result type as loadGroupList, but the URL comes from buildLewGroupUrl with an extra
     * string, and a separate wrapper receives the reply.
     */
    public void loadGroupListFiltered(String str, int i2, int i3, String str2, ApiClient.ResponseCallback<GroupListEntity> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildLewGroupUrl(str, i2, i3, str2), GroupListEntity.class, new GroupListCallbackAlt(this, responseCallback));
    }

    /**
     * loadUserListPaged also yields UserListEntity, but it uses buildCrowdPagedUrl and takes two
     * strings before the ints.
     */
    public void loadUserList(String str, int i2, int i3, String str2, String str3, ApiClient.ResponseCallback<UserListEntity> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildCrowdTypeUrl(str, i2, i3, str2, str3), UserListEntity.class, new UserListCallback(this, responseCallback));
    }

    public void loadSongRank(String str, int i2, int i3, String str2, String str3, String str4, String str5, String str6, ApiClient.ResponseCallback<GetSongRankBeans> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildCoursewareUrl(str, i2, i3, str2, str3, str4, str5, str6), GetSongRankBeans.class, new SongRankCallback(this, responseCallback));
    }

    public void loadGradeInfo(String str, ApiClient.ResponseCallback<GradeInfo> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildTokenUrl(str), GradeInfo.class, new GradeInfoCallback(this, responseCallback));
    }

    public void loadUserListPaged(String str, String str2, int i2, int i3, ApiClient.ResponseCallback<UserListEntity> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildCrowdPagedUrl(str, str2, i2, i3), UserListEntity.class, new UserListCallbackAlt(this, responseCallback));
    }

    /**
     * Takes a CachedCallback yet issues a plain get rather than getAndSave; the wrapper is cast to
     * the raw ResponseCallback type so it fits get's callback parameter.
     */
    public void loadUserUnitList(String str, String str2, int i2, int i3, String str3, ApiClient.CachedCallback<UserUnitListEntity> cachedCallback) {
        new ApiClient<>().get(RequestUrls.buildGroupIdsUrl(str, str2, i2, i3, str3), UserUnitListEntity.class, (ApiClient.ResponseCallback) new UserUnitListCallback(this, cachedCallback));
    }

    public void loadCourseList(String str, String str2, int i2, int i3, String str3, ApiClient.ResponseCallback<CourseListEntity> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildUserGroupUrl(str, str2, i2, i3, str3), CourseListEntity.class, new CourseListCallback(this, responseCallback));
    }

    /**
     * The only call here that uses postWithUid with plain form fields: buildLimitParams fills the
     * form for ApiEndpoints.UTILITY, and the caller's callback receives BaseBeans directly.
     */
    public void postBaseRequest(String str, String str2, ApiClient.ResponseCallback<BaseBeans> responseCallback) {
        new ApiClient<>().postWithUid(ApiEndpoints.UTILITY, RequestUrls.buildLimitParams(str, str2), BaseBeans.class, responseCallback);
    }

    /**
     * The form and the upload share one File: its absolute path is written into the params and the
     * same file is then sent by uploadFileWithUid. A null file throws from getAbsolutePath before
     * any request starts.
     */
    public void uploadPicture(String str, String str2, File file, String str3, String str4, ApiClient.ResponseCallback<UploadPicBeans> responseCallback) {
        Map<String, String> buildUploadParams = RequestUrls.buildUploadParams(str, str2, file.getAbsolutePath(), str3, str4);
        // Records the file name argument and the resolved local path under the "upload" tag before
        // the upload is sent.
        Log.d("upload", "接口里面----------------文件名fileName======" + str3 + "文件本地路径--===" + file.getAbsolutePath());
        new ApiClient<>().uploadFileWithUid(ApiEndpoints.FILE_UPLOAD, buildUploadParams, file, UploadPicBeans.class, new UploadPicCallback(this, responseCallback));
    }

    public void loadGradePhotos(String str, String str2, Long l, int i2, int i3, ApiClient.ResponseCallback<GradePhotoBean> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildCrowdUrl(str, str2, l, i2, i3), GradePhotoBean.class, new GradePhotoCallback(this, responseCallback));
    }

    /**
     * Posts the three strings, as built by buildIdsParams, to ApiEndpoints.DELETE_PIC and parses
     * the reply as PicInfo.
     */
    public void loadPicInfo(String str, String str2, String str3, ApiClient.ResponseCallback<PicInfo> responseCallback) {
        new ApiClient<>().post(ApiEndpoints.DELETE_PIC, RequestUrls.buildIdsParams(str, str2, str3), PicInfo.class, responseCallback);
    }

    /**
     * Posts to CROWD_USER using buildCrowdNoTypeParams; loadGroupInfoWithFive targets the same
     * endpoint but builds its form with buildCrowdNoChangeParams from five strings.
     */
    public void loadGroupInfo(String str, String str2, String str3, String str4, ApiClient.ResponseCallback<GroupInfo> responseCallback) {
        new ApiClient<>().post(ApiEndpoints.CROWD_USER, RequestUrls.buildCrowdNoTypeParams(str, str2, str3, str4), GroupInfo.class, responseCallback);
    }

    public void loadGroupInfoExtended(String str, String str2, String str3, String str4, String str5, ApiClient.ResponseCallback<GroupInfo> responseCallback) {
        new ApiClient<>().post(ApiEndpoints.MODIFY_CROWD_USER, RequestUrls.buildCrowdAuthParams(str, str2, str3, str4, str5), GroupInfo.class, responseCallback);
    }

    /**
     * Seven strings become the form for ApiEndpoints.CROWD through buildCrowdCreateParams.
     */
    public void loadGroupInfoFull(String str, String str2, String str3, String str4, String str5, String str6, String str7, ApiClient.ResponseCallback<GroupInfo> responseCallback) {
        new ApiClient<>().post(ApiEndpoints.CROWD, RequestUrls.buildCrowdCreateParams(str, str2, str3, str4, str5, str6, str7), GroupInfo.class, responseCallback);
    }

    /**
     * The first string is a path segment, not a form field: it is appended after a slash, so
     * "score" gives JS_BASE_URL + "/score". The other sixteen values go to buildGroupScoreParams
     * in order. The ints are turned into decimal strings first, so i2 = 3 is sent as "3".
     */
    public void loadJsRequest(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, int i2, String str9, String str10, String str11, int i3, int i4, String str12, String str13, String str14, ApiClient.ResponseCallback<JsRequestBean> responseCallback) {
        new ApiClient<>().post(ApiEndpoints.JS_BASE_URL + "/" + str, RequestUrls.buildGroupScoreParams(str2, str3, str4, str5, str6, str7, str8, String.valueOf(i2), str9, str10, str11, String.valueOf(i3), String.valueOf(i4), str12, str13, str14), JsRequestBean.class, responseCallback);
    }

    public void loadKaraokeMessages(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, ApiClient.ResponseCallback<KalaokMsgBeans> responseCallback) {
        new ApiClient<>().post(ApiEndpoints.SONG, RequestUrls.buildBookParams(str, str2, str3, str4, str5, str6, str7, str8, str9, str10), KalaokMsgBeans.class, responseCallback);
    }

    /**
     * Like loadProvinces, needs no input: a new SignedRequestBuilder's unsigned query is
     * concatenated to GET_MESSAGE.
     */
    public void loadSystemMessages(ApiClient.ResponseCallback<SystemMessageBeans> responseCallback) {
        new ApiClient<>().get(ApiEndpoints.GET_MESSAGE + new SignedRequestBuilder().toUnsignedQuery(), SystemMessageBeans.class, new SystemMessageCallback(this, responseCallback));
    }

    public void loadExercises(String str, int i2, int i3, String str2, ApiClient.ResponseCallback<ExerciseEntity> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildUnitCrowdUrl(str, i2, i3, str2), ExerciseEntity.class, new ExerciseCallback(this, responseCallback));
    }

    public void loadCities(String str, ApiClient.ResponseCallback<CityBean> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildProvinceUrl(str), CityBean.class, new CityCallback(this, responseCallback));
    }

    /**
     * Unlike the other GroupInfo methods, which POST, this reads group info with a GET built by
     * buildCrowdNoUrl from two strings.
     */
    public void loadGroupInfoByPair(String str, String str2, ApiClient.ResponseCallback<GroupInfo> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildCrowdNoUrl(str, str2), GroupInfo.class, new GroupInfoCallback(this, responseCallback));
    }

    /**
     * Sends a GET, not a POST; the URL comes from buildGoodsUrl with three strings, and the reply
     * parses as BaseBeans.
     */
    public void postBaseWithParams(String str, String str2, String str3, ApiClient.ResponseCallback<BaseBeans> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildGoodsUrl(str, str2, str3), BaseBeans.class, new BaseBeansCallback2(this, responseCallback));
    }

    /**
     * loadPicInfoAlt takes the same four-string shape, but it posts to MODIFY_PIC_GROUP using
     * buildNewPicGroupParams instead of MODIFY_PIC.
     */
    public void loadPicInfoByFour(String str, String str2, String str3, String str4, ApiClient.ResponseCallback<PicInfo> responseCallback) {
        new ApiClient<>().post(ApiEndpoints.MODIFY_PIC, RequestUrls.buildPicGroupParams(str, str2, str3, str4), PicInfo.class, responseCallback);
    }

    public void loadGroupInfoWithFive(String str, String str2, String str3, String str4, String str5, ApiClient.ResponseCallback<GroupInfo> responseCallback) {
        new ApiClient<>().post(ApiEndpoints.CROWD_USER, RequestUrls.buildCrowdNoChangeParams(str, str2, str3, str4, str5), GroupInfo.class, responseCallback);
    }

    /**
     * Shares JsRequestBean as its reply type with loadJsRequest, but it posts to the fixed
     * ANSWER_RECORDER endpoint instead of a caller-chosen path.
     */
    public void loadJsRequestAlt(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, ApiClient.ResponseCallback<JsRequestBean> responseCallback) {
        new ApiClient<>().post(ApiEndpoints.ANSWER_RECORDER, RequestUrls.buildUseTimeParams(str, str2, str3, str4, str5, str6, str7, str8, str9, str10), JsRequestBean.class, responseCallback);
    }

    /**
     * Same argument shape as loadExercises, but the URL comes from buildUnitLewUrl and the reply
     * parses as GetLewRecoderBeans.
     */
    public void loadLewRecords(String str, int i2, int i3, String str2, ApiClient.ResponseCallback<GetLewRecoderBeans> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildUnitLewUrl(str, i2, i3, str2), GetLewRecoderBeans.class, new RecorderCallback(this, responseCallback));
    }

    public void loadBaseBeansSimple(String str, ApiClient.ResponseCallback<BaseBeans> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildSongUrl(str), BaseBeans.class, new BaseBeansCallbackSecond(this, responseCallback));
    }

    public void loadPicInfoAlt(String str, String str2, String str3, String str4, ApiClient.ResponseCallback<PicInfo> responseCallback) {
        new ApiClient<>().post(ApiEndpoints.MODIFY_PIC_GROUP, RequestUrls.buildNewPicGroupParams(str, str2, str3, str4), PicInfo.class, responseCallback);
    }

    public void loadPicInfoWithFive(String str, String str2, String str3, String str4, String str5, ApiClient.ResponseCallback<PicInfo> responseCallback) {
        new ApiClient<>().post(ApiEndpoints.PIC, RequestUrls.buildFilePicParams(str, str2, str3, str4, str5), PicInfo.class, responseCallback);
    }

    public void loadSchools(String str, String str2, String str3, String str4, ApiClient.ResponseCallback<SchoolBean> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildRegionUrl(str, str2, str3, str4), SchoolBean.class, new SchoolCallback(this, responseCallback));
    }

    public void loadBaseBeansFour(String str, String str2, String str3, String str4, ApiClient.ResponseCallback<BaseBeans> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildCardUrl(str, str2, str3, str4), BaseBeans.class, new BaseBeansCallbackAlt(this, responseCallback));
    }
}
