/*
 * Holds an actionType string and one nested InfoBean record, on top of whatever it inherits from
 * BaseBeans; every accessor only stores or returns its field.
 */
package com.tv189.pearson.beans;

import com.tv189.education.user.beans.BaseBeans;

public class GetLewRecoderBeans extends BaseBeans {

	private String actionType;
	private InfoBean info;

	public String getActionType() {
		return actionType;
	}

	public InfoBean getInfo() {
		return info;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setInfo(InfoBean info) {
		this.info = info;
	}

	/**
	 * Static nested, so an InfoBean can be built on its own with new
	 * GetLewRecoderBeans.InfoBean(); lastUpdateTime is kept as an unparsed string.
	 */
	public static class InfoBean {

		private String lastUpdateTime;
		/**
		 * Starts at -1 rather than the int default of 0, so a record whose score was never set
		 * reads as -1 and can be told apart from a real score of 0.
		 */
		private int score = -1;
		private String userId;

		public String getLastUpdateTime() {
			return this.lastUpdateTime;
		}

		public int getScore() {
			return this.score;
		}

		public String getUserId() {
			return this.userId;
		}

		public void setLastUpdateTime(String lastUpdateTime) {
			this.lastUpdateTime = lastUpdateTime;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

	}

}
