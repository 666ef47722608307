/*
 * Holds one user's profile as a UserBean under info, alongside whatever BaseBeans adds. Every
 * profile value, ids and login time included, is kept as a String with a plain getter and setter.
 * Several field names match the request keys in ParamKeys.
 */
package com.tv189.education.user.beans;

import java.io.Serializable;

public class UserInfoBeans extends BaseBeans {

	private UserBean info;

	public UserBean getInfo() {
		return info;
	}

	public void setInfo(UserBean info) {
		this.info = info;
	}

	/**
	 * Static nested, so it can be created without an outer UserInfoBeans. Serializable, so the
	 * profile can be written with Java serialization, which all its String fields support.
	 */
	public static class UserBean implements Serializable {
		/**
		 * The grade, class, area, city, district and school fields come in id and name pairs;
		 * nothing here ties the two together, so code that changes one value must also set its
		 * partner.
		 */
		private String gradeNo;// 年级Id
		private String gradeName;// 年级名称
		private String className;// 班级名称
		private String classNo;// 班级Id
		private String chargePhone;// 手机号码
		private String areaNo;// 地市Id
		private String areaName;// 地市名称
		private String accountNo;// 账号
		/**
		 * Kept with the other profile fields, so serializing a UserBean also writes this login
		 * string.
		 */
		private String token;// 登录授权字串
		private String cityNo;// 市级编号
		private String cityName;// 市级名称
		private String districtNo;// 区县级编号
		private String districtName;// 区县级名称
		/**
		 * Stored as a String, not a number or date, so any parsing or comparison is left to
		 * callers.
		 */
		private String loginTime;// 登录时间
		private String nickName;// 昵称
		private String realName;// 真实姓名
		private String state;// 状态
		private String studentNo;// 编号
		private String userType;// 用户类型
		/**
		 * ParamKeys has both userIdKey, which is userId, and uidKey, which is uid; this field
		 * matches the first by name.
		 */
		private String userId;// uid
		private String userGroupId;// 用户组
		private String headUrl;// 头像
		private String schoolNo;// 学校Id
		/**
		 * schoolName pairs with schoolNo, and userName is a separate field from accountNo,
		 * nickName and realName.
		 */
		private String schoolName;
		private String userName;
		private String signature;// 个性签名
		private String gender;// 性别

		/**
		 * Getters return the stored references, which are null until set; no field has a default.
		 */
		public String getAccountNo() {
			return accountNo;
		}

		public String getAreaName() {
			return areaName;
		}

		public String getAreaNo() {
			return areaNo;
		}

		public String getChargePhone() {
			return chargePhone;
		}

		public String getCityName() {
			return cityName;
		}

		public String getCityNo() {
			return cityNo;
		}

		public String getClassName() {
			return className;
		}

		public String getClassNo() {
			return classNo;
		}

		public String getDistrictName() {
			return districtName;
		}

		public String getDistrictNo() {
			return districtNo;
		}

		public String getGender() {
			return gender;
		}

		public String getGradeName() {
			return gradeName;
		}

		public String getGradeNo() {
			return gradeNo;
		}

		public String getHeadUrl() {
			return headUrl;
		}

		public String getLoginTime() {
			return loginTime;
		}

		public String getNickName() {
			return nickName;
		}

		public String getRealName() {
			return realName;
		}

		public String getSchoolName() {
			return schoolName;
		}

		public String getSchoolNo() {
			return schoolNo;
		}

		public String getSignature() {
			return signature;
		}

		public String getState() {
			return state;
		}

		public String getStudentNo() {
			return studentNo;
		}

		public String getToken() {
			return token;
		}

		public String getUserGroupId() {
			return userGroupId;
		}

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public String getUserType() {
			return userType;
		}

		/**
		 * Setters assign without checks, so null or empty values are stored as given.
		 */
		public void setAccountNo(String accountNo) {
			this.accountNo = accountNo;
		}

		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}

		public void setAreaNo(String areaNo) {
			this.areaNo = areaNo;
		}

		public void setChargePhone(String chargePhone) {
			this.chargePhone = chargePhone;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public void setCityNo(String cityNo) {
			this.cityNo = cityNo;
		}

		public void setClassName(String className) {
			this.className = className;
		}

		public void setClassNo(String classNo) {
			this.classNo = classNo;
		}

		public void setDistrictName(String districtName) {
			this.districtName = districtName;
		}

		public void setDistrictNo(String districtNo) {
			this.districtNo = districtNo;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public void setGradeName(String gradeName) {
			this.gradeName = gradeName;
		}

		public void setGradeNo(String gradeNo) {
			this.gradeNo = gradeNo;
		}

		public void setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
		}

		public void setLoginTime(String loginTime) {
			this.loginTime = loginTime;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public void setSchoolName(String schoolName) {
			this.schoolName = schoolName;
		}

		public void setSchoolNo(String schoolNo) {
			this.schoolNo = schoolNo;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

		public void setState(String state) {
			this.state = state;
		}

		public void setStudentNo(String studentNo) {
			this.studentNo = studentNo;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public void setUserGroupId(String userGroupId) {
			this.userGroupId = userGroupId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public void setUserType(String userType) {
			this.userType = userType;
		}

	}
}
