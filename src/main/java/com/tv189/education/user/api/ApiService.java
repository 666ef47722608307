/*
 * Wraps the server calls for logout, registration, user info, version and static-file checks, and
 * picture upload. Each request method builds its URL or parameter map with a helper from the
 * request package's ApiUrls (or a constant from the config package's ApiUrls). It sends the
 * request through a new ApiClient typed to the expected bean. The parsed result goes to the
 * caller's ResponseCallback, usually through a per-call forwarder that drops null errors and null
 * beans. No state is kept between calls, so the methods can be called in any order.
 */
package com.tv189.education.user.api;

import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.beans.Html5InfoEntity;
import com.tv189.education.user.beans.RegisterInfoBeans;
import com.tv189.education.user.beans.UploadPicBeans;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.beans.VersionEntity;
import com.tv189.education.user.config.ApiUrls;
import com.tv189.education.user.config.ParamKeys;
import com.tv189.education.user.request.SignedRequestBuilder;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ApiClient.ResponseCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApiService {

	public void logout(String accountNo, final ResponseCallback<BaseBeans> listener) {
		String url = com.tv189.education.user.request.ApiUrls.buildUrl(accountNo);
		new ApiClient<BaseBeans>().get(url, BaseBeans.class, new BaseBeansForwarder(this, listener));
	}
	
	/**
	 * 版本信息
	 * @param companyAlias
	 * @param listener
	 */
	public void requestVersion(String companyAlias, final ResponseCallback<VersionEntity> listener) {
		// The company alias is the only input to the version URL; the reply is parsed as
		// VersionEntity, which UpdateChecker's VersionCallback consumes.
		String url = com.tv189.education.user.request.ApiUrls.buildCourseWareUrl(companyAlias);
		new ApiClient<VersionEntity>().get(url, VersionEntity.class, new VersionForwarder(this, listener));
	}
	
	public void requestRegister(String mobile, String name,
			String accountNo, String email, String password, String companyId, String companyAlias,
			final ResponseCallback<RegisterInfoBeans> listener) {
		// The seven registration strings, password included, are passed positionally into the GET
		// URL, so swapping two of them still compiles but sends the wrong values.
		String url = com.tv189.education.user.request.ApiUrls.buildTypedUrl(mobile, name,
				accountNo, email,password, companyId, companyAlias);
		new ApiClient<RegisterInfoBeans>().get(url, RegisterInfoBeans.class,  new RegisterInfoForwarder(this, listener));
	}

	public void requestPairInfo(String targetType, String targetId, final ResponseCallback<BaseBeans> listener){
		String url = com.tv189.education.user.request.ApiUrls.buildUrlWithValue(targetType, targetId);
		new ApiClient<BaseBeans>().get(url, BaseBeans.class,  new BaseBeansPairForwarder(this, listener));
	}
	
	public void requestTripleInfo(String accountNo, String itemId, String itemType, 
			final ResponseCallback<BaseBeans> listener) {
		String url = com.tv189.education.user.request.ApiUrls.buildUrlWithTwoValues(accountNo, itemId, itemType);
		new ApiClient<BaseBeans>().get(url, BaseBeans.class, new BaseBeansTripleForwarder(this, listener));
	}
	
	public void requestQuadInfo(String id, String accountNo, String familyId, String subCompanyId,
			final ResponseCallback<BaseBeans> listener){
		String url = com.tv189.education.user.request.ApiUrls.buildUrlWithThreeValues(id, accountNo, familyId, subCompanyId);
		new ApiClient<BaseBeans>().get(url, BaseBeans.class, new BaseBeansQuadForwarder(this, listener));
	}
	
	/**
	 * Synchronized on this instance, so two uploadPic calls on the same ApiService build and
	 * submit their requests one at a time; the lock is released once uploadFile returns.
	 */
	public synchronized void uploadPic(String cmd, String accountNo,
			String filePath, File file, final ResponseCallback<UploadPicBeans> listener) {
		Map<String,Object> paramMap = new HashMap<String,Object>();
		// cmd is sent under the token key. The file's absolute path and bare name are sent beside
		// the separate filePath argument, and file must be non-null because its methods are called
		// here.
		paramMap.put(ParamKeys.tokenKey, cmd);
		paramMap.put(ParamKeys.accountNoKey, accountNo);
		paramMap.put(ParamKeys.fileKey, file.getAbsolutePath());
		paramMap.put(ParamKeys.fileNameKey, file.getName());
		paramMap.put(ParamKeys.filePathKey, filePath);
		// The upload URL is a constant from the config package's ApiUrls, unlike the builder-made
		// URLs of the other calls.
		new ApiClient<UploadPicBeans>().uploadFile(ApiUrls.uploadPicUrl, paramMap, file, UploadPicBeans.class, new UploadPicForwarder(this, listener));
	}
	
	public void login(String accountNo, String startTime, String endTime, 
			String maxResult, String currentPageNumber, String familyId, 
			final ResponseCallback<UserInfoBeans> listener) {
		// The six values are passed positionally in this order to the builder, and the reply is
		// parsed as UserInfoBeans.
		String url = com.tv189.education.user.request.ApiUrls.buildUrlWithSixValues(
				accountNo, startTime, endTime, maxResult, currentPageNumber, familyId);
		new ApiClient<UserInfoBeans>().get(url, UserInfoBeans.class, new UserInfoPairForwarder(this, listener));
	}
	
	public void requestUserInfoExtended(String maxResult, String currentPageNumber, String accountNo,
			String familyId, String sourceType,String startTime, String endTime,
			final ResponseCallback<UserInfoBeans> listener) {
		String url = com.tv189.education.user.request.ApiUrls.buildAltUrlWithSevenValues(
				maxResult, currentPageNumber, accountNo, familyId, sourceType, startTime, endTime);
		new ApiClient<UserInfoBeans>().get(url, UserInfoBeans.class, new UserInfoExtendedForwarder(this, listener));
		
	}
	
	public void updateUserInfo(String userAccountNo, String accountNo, String performanceType, String performanceLevel, String startTime,
			String endTime, String maxResult, String currentPageNumber,
			String keyWords,String ratingType,String mimeType,String fileType,
			String courseId, String grade,
			final ResponseCallback<BaseBeans> listener) {
		// Fourteen filter and paging strings are passed positionally, so any reordering changes
		// the query that is sent.
		String url = com.tv189.education.user.request.ApiUrls.buildDetailedUrl(
				userAccountNo, accountNo, performanceType, performanceLevel, startTime, endTime, maxResult, currentPageNumber,
				keyWords, ratingType, mimeType,fileType,
				courseId, grade);
		new ApiClient<BaseBeans>().get(url, BaseBeans.class, new BaseBeansMultiForwarder(this, listener));
	}
	
	public void requestUserInfoByKey(String userAccountNo, final ResponseCallback<UserInfoBeans> listener){
		String url = com.tv189.education.user.request.ApiUrls.buildAltUrl(userAccountNo);
		new ApiClient<UserInfoBeans>().get(url, UserInfoBeans.class, new UserInfoForwarder(this, listener));
	}
	
	/**
	 * Sends the same request as requestUserInfoByKey, with the token used as the user account
	 * number.
	 */
	public void getUserInfo(String token, final ResponseCallback<UserInfoBeans> listener){
		requestUserInfoByKey(token, listener);
	}
	
	public void reportClientError(String userAccountNo, String transactionId, String sourceType, String courseId, 
			final ResponseCallback<UploadPicBeans> listener){
		// Unlike the GET calls, this posts a signed parameter map to a fixed endpoint. It passes
		// listener straight to ApiClient, so no forwarder filters out null results or errors.
		Map<String,Object> paramMap = com.tv189.education.user.request.ApiUrls.buildSignedParams(
				userAccountNo, transactionId, sourceType, courseId);
		new ApiClient<UploadPicBeans>().post("http://api.edu-app.example/ps/courseWareAction/clientRequestError.json", 
				paramMap, UploadPicBeans.class, listener);
	}
	
	
	public void submitTriple(String targetType, String targetId, String feedBack, final ResponseCallback<BaseBeans> listener){
		String url = com.tv189.education.user.request.ApiUrls.buildAltUrlWithTwoValues(targetType, targetId, feedBack);
		new ApiClient<BaseBeans>().get(url, BaseBeans.class, new BaseBeansSubmitForwarder(this, listener));
	}
	

	/**
	 * 静态文件版本更新信息，html
	 * @param listener
	 */
	public void getHtml5Info(final ResponseCallback<Html5InfoEntity> listener){
		// A fresh SignedRequestBuilder supplies the unsigned query string that is appended to the
		// static-file update URL.
		String url = ApiUrls.staticFileUpdateUrl + new SignedRequestBuilder().toUnsignedQuery();
		new ApiClient<Html5InfoEntity>().get(url, Html5InfoEntity.class, new Html5InfoForwarder(this, listener));
	}
}
