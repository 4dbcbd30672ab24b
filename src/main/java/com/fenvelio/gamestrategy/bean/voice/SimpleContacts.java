package com.fenvelio.gamestrategy.bean.voice;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;

/**
 * 联系人/群成员
 */
public class SimpleContacts extends SimpleUser {
	private String mobile;
	private String name;
	private String uid;
	private String zoneid;
	private String zonename;

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getUid() {
		return uid;
	}

	public String getZoneid() {
		return zoneid;
	}

	public String getZonename() {
		return zonename;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setZoneid(String zoneid) {
		this.zoneid = zoneid;
	}

	public void setZonename(String zonename) {
		this.zonename = zonename;
	}
}
