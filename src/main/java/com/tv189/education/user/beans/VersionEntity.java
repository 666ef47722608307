/*
 * Wraps a list of VerInfoEntity records as info; setInfo keeps the given list itself.
 */
package com.tv189.education.user.beans;

import java.util.List;

public class VersionEntity extends BaseBeans {

	private List<VerInfoEntity> info;

	public List<VerInfoEntity> getInfo() {
		return info;
	}

	public void setInfo(List<VerInfoEntity> info) {
		this.info = info;
	}

}
