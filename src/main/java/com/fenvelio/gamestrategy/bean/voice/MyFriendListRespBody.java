/*
 * Message body pairing a list of SimpleUser entries with a version string; both are plain fields
 * with no checks, so either may be null.
 */
package com.fenvelio.gamestrategy.bean.voice;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;

import java.util.List;

public class MyFriendListRespBody extends Body{
	private String version;
	private List<SimpleUser> friends;
	public List<SimpleUser> getFriends() {
		return friends;
	}
	public String getVersion() {
		return version;
	}
	public void setFriends(List<SimpleUser> friends) {
		this.friends = friends;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
