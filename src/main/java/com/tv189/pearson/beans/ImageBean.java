/*
 * Describes one image with a path, source and destination paths, id, crowdId, group, upload time
 * and two UI flags, isSeleted and isVisiableTag. It is Serializable so it can travel inside
 * GradePhotoBean; apart from toString, every method only stores or returns a field.
 */
package com.tv189.pearson.beans;

import java.io.Serializable;

public class ImageBean implements Serializable {

	/**
	 * Both flags start false; the two-argument and three-argument constructors override only
	 * isSeleted.
	 */
	private boolean isSeleted = false;
	private String path = null;
	private String crowdId;
	private String destPath;
	/**
	 * A boxed Long, so it stays null with the no-argument and two-argument constructors instead of
	 * defaulting to 0; unboxing it into a long would then throw.
	 */
	private Long id;
	private String picGroup;
	private String sourcePath;
	private String uploadTime;
	private boolean isVisiableTag = false;

	public ImageBean() {
	}

	/**
	 * Sets only path and isSeleted; every other field keeps its default.
	 */
	public ImageBean(String path, boolean isSeleted) {
		this.path = path;
		this.isSeleted = isSeleted;
	}

	public ImageBean(String path, boolean isSeleted, Long id) {
		this.path = path;
		this.isSeleted = isSeleted;
		this.id = id;
	}

	public String getCrowdId() {
		return crowdId;
	}

	public String getDestPath() {
		return destPath;
	}

	public Long getId() {
		return this.id;
	}

	/**
	 * Named getIsVisiableTag rather than isVisiableTag, so the bean property name is
	 * isVisiableTag.
	 */
	public boolean getIsVisiableTag() {
		return this.isVisiableTag;
	}

	public String getPath() {
		return path;
	}

	public String getPicGroup() {
		return picGroup;
	}

	public String getSourcePath() {
		return sourcePath;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public boolean isSeleted() {
		return isSeleted;
	}

	public void setCrowdId(String crowdId) {
		this.crowdId = crowdId;
	}

	public void setDestPath(String destPath) {
		this.destPath = destPath;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsVisiableTag(boolean isVisiableTag) {
		this.isVisiableTag = isVisiableTag;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPicGroup(String picGroup) {
		this.picGroup = picGroup;
	}

	public void setSeleted(boolean isSeleted) {
		this.isSeleted = isSeleted;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	/**
	 * isVisiableTag is printed in quotes while isSeleted is not, e.g. isSeleted=true,
	 * isVisiableTag='false'.
	 */
	@Override
	public String toString() {
		return "ImageBean{" +
				"path='" + path + '\'' +
				", isSeleted=" + isSeleted +
				", crowdId='" + crowdId + '\'' +
				", destPath='" + destPath + '\'' +
				", id=" + id +
				", picGroup='" + picGroup + '\'' +
				", sourcePath='" + sourcePath + '\'' +
				", uploadTime='" + uploadTime + '\'' +
				", isVisiableTag='" + isVisiableTag + '\'' +
				'}';
	}
}
