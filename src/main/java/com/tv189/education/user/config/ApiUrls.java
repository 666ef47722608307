/*
 * Builds endpoint URLs by appending fixed paths to host strings read from HostConfig when the
 * class first loads. HostConfig's preferences and AppContext's context must therefore be ready by
 * then.
 */
package com.tv189.education.user.config;

import com.tv189.education.user.network.HostConfig;

public class ApiUrls {

	/**
	 * These host fields are not final, and HostConfig.applyToUrls reassigns them after new hosts
	 * arrive.
	 */
	public static String apiHost = HostConfig.getApiHost();
	public static String uploadHost = HostConfig.getUploadHost();
	public static String headPicHost = HostConfig.getHeadPicHost();
	public static String fileService = HostConfig.getFileService2();
	public static String resHost = HostConfig.getResHost();
	public static String lewShare = HostConfig.getLewShare();
	/**
	 * Holds the same value as resHost at load time; applyToUrls does not touch it, so it keeps
	 * that value.
	 */
	public static String resourceHost = HostConfig.getResHost();
	
	/****
	 * 
	 *********************资源专区url***************************************
	 */
	public static final String resourcesUrl= apiHost + "/resource/getResources.json";
	/**
	 * Each URL is concatenated once, from the apiHost value at class load; reassigning apiHost
	 * later leaves these strings as they were.
	 */
	public static final String unitUrl = apiHost + "/resource/getUnit.json";
	public static final String coursewaresUrl = apiHost+"/resource/getCoursewares.json";
	/****
	 * 
	 *********************用户登录url***************************************
	 */
	public  static String loginUrl = apiHost + "/user/login.json";	//接口用户登录
	/**
	 * Unlike loginUrl above, these are final and cannot be rebuilt after load.
	 */
	public static final String partyLoginUrl = apiHost + "/user/partyLogin.json";	//接口第三方登录
	public static final String keepAliveUrl = apiHost + "/user/keepAlive.json";	//接口登录保持
	
	public static final String phoneLoginUrl = apiHost + "/user/phoneLogin.json";	//接口手机登录
	public static final String registerUrl = apiHost + "/user/register.json";	//接口注册
	public static final String phoneRegisterUrl = apiHost + "/user/phoneRegister.json";	//接口手机注册
	public static final String teacherRegisterUrl = apiHost + "/user/teacherRegister.json";	//接口教师账号注册
	public static final String userInfoUrl = apiHost + "/user/getUserInfo.json";	//接口获取用户信息
	public static final String logOutUrl = apiHost + "/user/logOut.json";	//接口用户注销
	public static final String modifyUserInfoUrl = apiHost + "/user/modifyUserInfo.json";//接口修改用户资料信息
	
	public static final String uploadPicUrl = apiHost + "/user/uploadPic.json";	//接口上传图片
	public static final String modifyUserHeadUrl = apiHost + "/user/modifyUserHead.json";	//接口修改用户头像
	
	public static final String modifyPasswordUrl = apiHost + "/user/modifyPassword.json";	//接口修改用户密码
	public static final String resetPasswordUrl = apiHost + "/user/resetPassword.json";	//接口重置用户密码
	public static final String sendMsgUrl = apiHost + "/sms/sendMsg.json";	//接口发送短信
	/**
	 * fileService is joined without a separator, so this path relies on that host ending in a
	 * slash.
	 */
	public static final String uploadUrl = fileService + "elip/file/upload";	//上传文件的接口
	public static final String staticFileUpdateUrl = apiHost + "/file/staticFileUpdate.json";	//接口静态文件更新

}
