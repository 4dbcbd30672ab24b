package com.fenvelio.gamestrategy.bean.voice;

import com.fenvelio.gamestrategy.bean.Body;

import java.util.List;

/**
 * 群列表响应体
 */
public class GroupChatListRespBody extends Body {
	private List<SimpleGroup> groups;

	public List<SimpleGroup> getGroups() {
		return groups;
	}

	public void setGroups(List<SimpleGroup> groups) {
		this.groups = groups;
	}
}
