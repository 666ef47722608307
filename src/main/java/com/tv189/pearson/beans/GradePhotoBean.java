/*
 * Groups a titled, timestamped set of ImageBean items for one album section, plus actionType,
 * total and a visibBtn flag, on top of what it inherits from BaseBeans. It is Serializable, so the
 * ImageBean list it holds must be Serializable too, which ImageBean is.
 */
package com.tv189.pearson.beans;

import com.tv189.education.user.beans.BaseBeans;

import java.io.Serializable;
import java.util.List;

/**
 *年级相册的实体类
 */
public class GradePhotoBean extends BaseBeans implements Serializable {

	private String actionType;
	private int total;
	private String title;
	private String time;
	private List<ImageBean> info;
	/**是否显示按钮**/
	private boolean visibBtn = false;
	public GradePhotoBean(){

	}
	/**
	 * Sets only title, time and the image list; actionType stays null, total 0 and visibBtn false.
	 */
	public GradePhotoBean(String title, String time, List<ImageBean> info){
		this.title = title;
		this.time = time;
		this.info = info;
	}

	public String getActionType() {
		return actionType;
	}

	/**
	 * Returns the info field itself, so edits to the returned list change this bean.
	 */
	public List<ImageBean> getImageBeanList() {
		return info;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public int getTotal() {
		return total;
	}

	public boolean isVisibBtn() {
		return visibBtn;
	}
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setImageBeanList(List<ImageBean> info) {
		this.info = info;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setVisibBtn(boolean visibBtn) {
		this.visibBtn = visibBtn;
	}



	/**
	 * Prints the image list under the label imageBeanList and leaves out visibBtn; the newline
	 * before the closing brace puts it on its own line.
	 */
	@Override
	public String toString() {
		return "GradePhotoBean{" +
				"actionType='" + actionType + '\'' +
				", total=" + total +
				", title='" + title + '\'' +
				", time='" + time + '\'' +
				", imageBeanList=" + info +
				"\n}";
	}
}
