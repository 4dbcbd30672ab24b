/*
 * Body subclass carrying a group id, a zone id and a list of member ids.
 */
package com.fenvelio.gamestrategy.bean;

import java.util.List;

public class AddGroupMembersReq extends Body {
	
	private int groupId;
	private List<Integer> members;
	private int zoneId;
	
	public int getGroupId() {
		return groupId;
	}
	public List<Integer> getMembers() {
		return members;
	}
	public int getZoneId() {
		return zoneId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	/**
	 * Stores the caller's list reference as is, so later changes to that list show through
	 * getMembers.
	 */
	public void setMembers(List<Integer> members) {
		this.members = members;
	}
	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

}
