/*
 * Reply that carries, besides the inherited code and message, a list of resource packages; each
 * entry holds a version, an update type and a download address, read only through getters.
 */
package com.tv189.education.user.beans;

import java.io.Serializable;
import java.util.List;

public class Html5InfoEntity extends BaseBeans {

	private List<InfoBean> info;

	public List<InfoBean> getInfo() {
		return info;
	}

	public static class InfoBean implements Serializable {
		private String version;// 资源包版本
		private int updateType;// 更新方式 1/2
		private String filePath;// 资源包下载地址

		public String getVersion() {
			return version;
		}

		public int getUpdateType() {
			return updateType;
		}

		public String getFilePath() {
			return filePath;
		}
	}
}
