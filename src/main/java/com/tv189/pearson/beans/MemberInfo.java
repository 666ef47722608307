/*
 * Holds a member's userName, identity and headUrl, set together by the single constructor and
 * changeable later through setters. It is Serializable so it can be passed as a whole object.
 */
package com.tv189.pearson.beans;

import java.io.Serializable;

public class MemberInfo implements Serializable {
	private String userName;
	private String identity;
	private String headUrl;

	public String getHeadUrl() {
		return headUrl;
	}

	public String getIdentity() {
		return identity;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * The only constructor, so there is no no-argument form and new MemberInfo() does not compile;
	 * any of the three arguments may be null, as nothing checks them.
	 */
	public MemberInfo(String userName, String identity, String headUrl){
		this.userName = userName;
		this.identity = identity;
		this.headUrl = headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
