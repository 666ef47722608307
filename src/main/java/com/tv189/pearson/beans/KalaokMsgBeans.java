/*
 * Holds an actionType, a String code, a msg and one song record in InfoBean. Unlike most beans
 * here it does not extend BaseBeans, and its code is a String where GoodsInfo uses an int.
 * InfoBean has the same fields as GetSongRankBeans.GetSongRank except isLaud, but the two are
 * separate classes, so a field added to one does not appear in the other.
 */
package com.tv189.pearson.beans;

public class KalaokMsgBeans {

	private String actionType;
	/**
	 * Kept as a String, so comparing it to a number needs parsing or a string compare such as
	 * "0".equals(code).
	 */
	private String code;
	private InfoBean info;
	private String msg;

	public String getActionType() {
		return this.actionType;
	}

	public String getCode() {
		return this.code;
	}

	public InfoBean getInfo() {
		return this.info;
	}

	public String getMsg() {
		return this.msg;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setInfo(InfoBean info) {
		this.info = info;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Static nested single record; every field is null, or 0 for the ints, until its setter is
	 * called.
	 */
	public static class InfoBean {

		private String bookId;
		private String bookName;
		private String coursewareId;
		private String coursewareName;
		private String createTime;
		private String headUrl;
		/**
		 * laud is a plain int count defaulting to 0; nothing here updates it.
		 */
		private int laud;
		private String nickName;
		private String path;
		private String schoolName;
		private String schoolNo;
		/**
		 * songId is an int while bookId, unitId and the other ids are Strings.
		 */
		private int songId;
		private String title;
		private String unitId;
		private String unitName;
		private String userId;
		private String userType;

		public String getBookId() {
			return this.bookId;
		}

		public String getBookName() {
			return this.bookName;
		}

		public String getCoursewareId() {
			return this.coursewareId;
		}

		public String getCoursewareName() {
			return this.coursewareName;
		}

		public String getCreateTime() {
			return this.createTime;
		}

		public String getHeadUrl() {
			return this.headUrl;
		}

		public int getLaud() {
			return this.laud;
		}

		public String getNickName() {
			return this.nickName;
		}

		public String getPath() {
			return this.path;
		}

		public String getSchoolName() {
			return this.schoolName;
		}

		public String getSchoolNo() {
			return this.schoolNo;
		}

		public int getSongId() {
			return this.songId;
		}

		public String getTitle() {
			return this.title;
		}

		public String getUnitId() {
			return this.unitId;
		}

		public String getUnitName() {
			return this.unitName;
		}

		public String getUserId() {
			return this.userId;
		}

		public String getUserType() {
			return this.userType;
		}

		public void setBookId(String bookId) {
			this.bookId = bookId;
		}

		public void setBookName(String bookName) {
			this.bookName = bookName;
		}

		public void setCoursewareId(String coursewareId) {
			this.coursewareId = coursewareId;
		}

		public void setCoursewareName(String coursewareName) {
			this.coursewareName = coursewareName;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
		}

		public void setLaud(int laud) {
			this.laud = laud;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public void setSchoolName(String schoolName) {
			this.schoolName = schoolName;
		}

		public void setSchoolNo(String schoolNo) {
			this.schoolNo = schoolNo;
		}

		public void setSongId(int songId) {
			this.songId = songId;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUnitId(String unitId) {
			this.unitId = unitId;
		}

		public void setUnitName(String unitName) {
			this.unitName = unitName;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setUserType(String userType) {
			this.userType = userType;
		}
	}
}
