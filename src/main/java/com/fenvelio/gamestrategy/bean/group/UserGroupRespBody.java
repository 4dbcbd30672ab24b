package com.fenvelio.gamestrategy.bean.group;

import com.fenvelio.gamestrategy.bean.Body;

import java.util.List;

/**
 * 用户游戏圈响应体
 */
public class UserGroupRespBody extends Body {
	private List<UserGroup> groups;

	public List<UserGroup> getGroups() {
		return groups;
	}

	public void setGroups(List<UserGroup> groups) {
		this.groups = groups;
	}
}
