/*
 * Reply adding one info string, the uploaded file's path, to code and message.
 */
package com.tv189.education.user.beans;

public class UploadPicBeans extends BaseBeans {

	private String info;// 上传后的文件路径

	public String getInfo() {
		return info;
	}
}
