/*
 * Carries errorCb, passField, successCb, a urlPath and one nested Params object, on top of what it
 * inherits from BaseBeans. Params holds the book, unit, group and lewGroup ids and names together
 * with int score, type and practice fields plus a message and a gtopic string. All accessors only
 * store or return fields.
 */
package com.tv189.pearson.beans;

import com.tv189.education.user.beans.BaseBeans;

public class JsRequestBean extends BaseBeans{
	private String errorCb;
	private String passField;
	private String successCb;
	private String urlPath;
	private Params params;

	/**
	 * These are instance fields, not static or final, so each bean gets its own copy that can be
	 * changed; they must be read through an instance, and the two values differ in letter case
	 * ("is_pra_commit" versus "is_RED_commit").
	 */
	public String IS_PRA_COMMIT = "is_pra_commit";
	public String IS_RED_COMMIT = "is_RED_commit";


	public String getErrorCb() {
		return errorCb;
	}

	public Params getParams() {
		return params;
	}

	public String getPassField() {
		return passField;
	}

	public String getSuccessCb() {
		return successCb;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public void setErrorCb(String errorCb) {
		this.errorCb = errorCb;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public void setPassField(String passField) {
		this.passField = passField;
	}

	public void setSuccessCb(String successCb) {
		this.successCb = successCb;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

	/**
	 * Params is an inner, not static, class, so creating one needs an enclosing bean, as in
	 * bean.new Params(), unlike the static nested beans in this package.
	 */
	public class Params{

		private String bookId;
		private String bookName;
		private String groupId;
		private String groupName;
		/**
		 * groupScore, groupType and practiceType are ints, so an unset value reads as 0 rather
		 * than null and cannot be told apart from a real 0.
		 */
		private int groupScore;
		private int groupType;
		private String groupTypeName;
		private int practiceType;
		/**
		 * lewGroupId and lewGroupName are stored separately from groupId and groupName; nothing
		 * here keeps the two pairs in step.
		 */
		private String lewGroupId;
		private String lewGroupName;

		/**
		 * message and gtopic are free strings with no check on format or length.
		 */
		private String message;
		private String gtopic;

		private String unitId;
		private String unitName;

		public String getBookId() {
			return bookId;
		}

		public String getBookName() {
			return bookName;
		}

		public String getGroupId() {
			return groupId;
		}

		public String getGroupName() {
			return groupName;
		}

		public int getGroupScore() {
			return groupScore;
		}

		public int getGroupType() {
			return groupType;
		}

		public String getGroupTypeName() {
			return groupTypeName;
		}

		public String getGtopic() {
			return gtopic;
		}

		public String getLewGroupId() {
			return lewGroupId;
		}

		public String getLewGroupName() {
			return lewGroupName;
		}

		public String getMessage() {
			return message;
		}

		public int getPracticeType() {
			return practiceType;
		}

		public String getUnitId() {
			return unitId;
		}

		public String getUnitName() {
			return unitName;
		}

		public void setBookId(String bookId) {
			this.bookId = bookId;
		}

		public void setBookName(String bookName) {
			this.bookName = bookName;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public void setGroupScore(int groupScore) {
			this.groupScore = groupScore;
		}

		public void setGroupType(int groupType) {
			this.groupType = groupType;
		}

		public void setGroupTypeName(String groupTypeName) {
			this.groupTypeName = groupTypeName;
		}

		public void setGtopic(String gtopic) {
			this.gtopic = gtopic;
		}

		public void setLewGroupId(String lewGroupId) {
			this.lewGroupId = lewGroupId;
		}

		public void setLewGroupName(String lewGroupName) {
			this.lewGroupName = lewGroupName;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setPracticeType(int practiceType) {
			this.practiceType = practiceType;
		}

		public void setUnitId(String unitId) {
			this.unitId = unitId;
		}

		public void setUnitName(String unitName) {
			this.unitName = unitName;
		}
	}

}
