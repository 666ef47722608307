/*
 * Holds a ranked list of song entries plus a total count, on top of what it inherits from
 * BaseBeans. Each GetSongRank entry carries book, unit and courseware ids and names, the owner's
 * user and school fields, a title, a path, a creation time, a laud count and an isLaud flag. All
 * members are plain getters and setters with no logic, so the outer bean and its entries stay
 * independent value holders.
 */
package com.tv189.pearson.beans;

import com.tv189.education.user.beans.BaseBeans;

import java.util.List;

public class GetSongRankBeans extends BaseBeans {


	private String actionType;
	/**
	 * info and total are set by separate setters and nothing links them, so total is not taken
	 * from info.size() and the two may disagree; info stays null until setInfo is called.
	 */
	private List<GetSongRank> info;
	private int total;

	public String getActionType() {
		return this.actionType;
	}

	public List<GetSongRank> getInfo() {
		return this.info;
	}

	public int getTotal() {
		return this.total;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setInfo(List<GetSongRank> info) {
		this.info = info;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Static nested, so entries can be made without an outer GetSongRankBeans; one instance is one
	 * element of the info list.
	 */
	public static class GetSongRank {

		private String bookId;
		private String bookName;
		private String coursewareId;
		private String coursewareName;
		private String createTime;
		private String headUrl;
		/**
		 * 是否点赞标志
		 */
		private int isLaud = 0;

		/**
		 * laud is a separate int from isLaud; nothing here ties them, so setting isLaud to 1
		 * leaves laud unchanged and any count update must be made through setLaud.
		 */
		private int laud;
		private String nickName;
		private String path;
		private String schoolName;
		private String schoolNo;
		/**
		 * songId is an int while every other id in this entry is a String, so it defaults to 0
		 * when never set instead of null.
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

		/**
		 * Returns the raw int, not a boolean; any nonzero meaning is left to the caller.
		 */
		public int getIsLaud() {
			return this.isLaud;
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

		public void setIsLaud(int isLaud) {
			this.isLaud = isLaud;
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
