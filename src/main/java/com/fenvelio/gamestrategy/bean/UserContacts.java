package com.fenvelio.gamestrategy.bean;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;

/**
 * 最近来访
 */
public class UserContacts extends SimpleUser {
	private String action;
	private String time;

	public String getAction() {
		return action;
	}

	public String getTime() {
		return time;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
