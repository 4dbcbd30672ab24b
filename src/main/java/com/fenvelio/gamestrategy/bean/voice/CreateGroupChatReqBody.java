package com.fenvelio.gamestrategy.bean.voice;

import com.fenvelio.gamestrategy.bean.Body;

import java.util.List;

/**
 * 建群/退群请求体
 */
public class CreateGroupChatReqBody extends Body {
	private String groupId;
	private String groupName;
	private String logo;
	private List<String> members;

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getLogo() {
		return logo;
	}

	public List<String> getMembers() {
		return members;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMembers(List<String> members) {
		this.members = members;
	}
}
