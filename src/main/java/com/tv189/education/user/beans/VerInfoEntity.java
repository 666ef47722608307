/*
 * Serializable version-check data, not derived from BaseBeans: version, installer download path
 * and name, update notes and the forced-update flag, all read through getters with no setters.
 */
package com.tv189.education.user.beans;

import java.io.Serializable;

public class VerInfoEntity implements Serializable {

	private String version;// 版本号
	private String path;// 安装包下载地址
	private String name;// 安装包名称
	private String description;// 更新说明，"@@"为换行
	private int isupdate;// 1为强制更新

	public String getVersion() {
		return version;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getIsupdate() {
		return isupdate;
	}
}
