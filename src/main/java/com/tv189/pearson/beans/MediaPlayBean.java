/*
 * Holds the settings for one media play request: int action, encoded and type codes, a duration
 * string and a file path, each only stored and returned.
 */
package com.tv189.pearson.beans;

public class MediaPlayBean {

	/**
	 * action, encoded and type are bare ints with no named values here; each defaults to 0 when
	 * unset.
	 */
	private int action;
	/**
	 * 文件时长
	 */
	private String duration;
	private int encoded;
	/**
	 * 文件地址
	 */
	private String filePath;
	/**
	 * type is read only through getType; nothing here restricts its range.
	 */
	private int type;

	public int getAction() {
		return action;
	}

	public String getDuration() {
		return duration;
	}

	public int getEncoded() {
		return encoded;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getType() {
		return type;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setEncoded(int encoded) {
		this.encoded = encoded;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setType(int type) {
		this.type = type;
	}
}
