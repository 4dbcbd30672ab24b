/*
 * Message body carrying one SimpleGroup with a group's ids, name, logo, owner and member list.
 */
package com.fenvelio.gamestrategy.bean.voice;

import com.fenvelio.gamestrategy.bean.Body;

public class CreateGroupChatRespBody extends Body {
	
	private SimpleGroup groupInfo;

	public SimpleGroup getGroupInfo() {
		return groupInfo;
	}

	public void setGroupInfo(SimpleGroup groupInfo) {
		this.groupInfo = groupInfo;
	}
	
}
