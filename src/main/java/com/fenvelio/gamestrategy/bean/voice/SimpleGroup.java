/*
 * Serializable value object describing a group: identifiers, name, logo, owner id and members. It
 * has no logic, and every field starts null until its setter is called. Java serialization of it
 * succeeds only if the members list and its elements are serializable too.
 */
package com.fenvelio.gamestrategy.bean.voice;

import java.io.Serializable;
import java.util.List;

public class SimpleGroup implements Serializable{

	/**
	 * Fixed version id; it must change when the field layout changes incompatibly, or stale
	 * serialized copies may load with wrong fields.
	 */
	private static final long serialVersionUID = 1L;
	private String configid;
	private String groupId;// 服务器群ID
	private String confaccnum;
	private String groupLogo;
	private String groupName;
	private String ownerId;// 群主用户ID
	/**
	 * Stored by reference, so changes made through the list returned by getMembers show up in this
	 * object.
	 */
	private List<SimpleContacts> members;

	public String getConfaccnum() {
		return confaccnum;
	}

	public String getConfigid() {
		return configid;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupLogo() {
		return groupLogo;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<SimpleContacts> getMembers() {
		return members;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setConfaccnum(String confaccnum) {
		this.confaccnum = confaccnum;
	}

	public void setConfigid(String configid) {
		this.configid = configid;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupLogo(String groupLogo) {
		this.groupLogo = groupLogo;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setMembers(List<SimpleContacts> members) {
		this.members = members;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
}
