/*
 * Collects static String fields for request parameter names, on-device directory and file names,
 * and error-log fields. None is final, so any code can reassign one for the whole process.
 */
package com.tv189.education.user.config;

public class ParamKeys {
	
	/**
	 * These profile keys spell the same names as the UserInfoBeans.UserBean fields, and they only
	 * stay matched while both spellings agree.
	 */
	public static String realNameKey = "realName";
	public static String signatureKey = "signature";
	public static String genderKey="gender";
	public static String schoolNameKey = "schoolName";
	public static String schoolNoKey="schoolNo";
	public static String areaNoKey = "areaNo";
	public static String areaNameKey = "areaName";
	public static String cityNoKey="cityNo";
	public static String cityNameKey = "cityName";
	public static String districtNoKey = "districtNo";
	public static String districtNameKey = "districtName";
	public static String gradeNameKey="gradeName";
	public static String classNameKey="className";
	
	
	public static String userIdKey = "userId";
	public static String freecardKey = "freecard";
	public static String uidKey = "uid";
	
	
	public static String errorTypeKey = "errorType";	//错误类型
	/**
	 * The value is capitalized Info, which differs from the lowercase info field of Host and
	 * UserInfoBeans.
	 */
	public static String infoKey = "Info";	//错误信息
	public static String errorFilePathKey = "errorFilePath";	//错误文件保存路径
	public static String isTransCodeKey = "isTransCode";	//是否转码
	public static String promotionChannelKey = "promotionchannel";	//渠道
	
	
	/**
	 * Directory values carry a leading and a trailing slash so they can sit between a base path
	 * and a file name. Names starting with a dot are hidden on Unix-like file systems such as
	 * Android's.
	 */
	public static String communityPicDir="/CommunityPic/";	//社区图片存储路径
	public static String lewDir="/LEW/";	//LEW 文件夹路径
	public static String hiddenLewDir="/.lew/";	//LEW 隐藏文件夹路径
	public static String tysxBookDir="/.TYSXBOOK/";	//TYSXBOOK 隐藏文件夹路径
	public static String configFileName="config.txt";	//配置文件名称
	
	public static String resourceTypeKey = "resourceType";	//接口资源类型
	
	public static String errorLogDir = "/ERRORLOG/";	//手机错误日志保存路径
	public static String exceptionFileName = "exception.txt";	//手机错误日志文件名
	
	public static String resourceIdKey = "resourceId";	//接口资源ID
	public static String unitIdKey = "unitId";	//接口单元ID
	public static String coursewareIdKey = "coursewareId";	//接口课件ID
	
	public static String tokenKey = "token";
	public static String typeKey = "type";
	public static String userTypeKey = "userType";
	/**
	 * appIdKey, appsIdKey, appnIdKey and appIdsKey are four different parameter names; using the
	 * wrong one sends a different field.
	 */
	public static String appIdKey = "appId";
	public static String appsIdKey = "appsId";
	public static String phoneKey = "phone";
	public static String accountNoKey = "accountNo";
	public static String codeKey = "code";
	public static String passwordKey = "password";
	public static String newPasswordKey = "newPassword";
	public static String platformTypeKey = "platformType";
	public static String regTypeKey = "regType";
	public static String checkCodeKey = "checkCode";
	public static String loginTypeKey = "loginType";
	public static String openIdKey = "openId";
	public static String appnIdKey = "appnId";
	public static String nickNameKey = "nickName";
	public static String headUrlKey = "headUrl";
	public static String appIdsKey = "appIds";
	
	public static String filePathKey = "filePath";	//用于接收上传文件的路径
	public static String fileKey = "file";	//用于接收上传文件流
	public static String fileNameKey = "fileName";	//用于接收上传文件名
}
