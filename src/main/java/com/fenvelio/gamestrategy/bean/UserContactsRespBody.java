package com.fenvelio.gamestrategy.bean;

import java.util.List;

/**
 * 最近来访响应体
 */
public class UserContactsRespBody extends Body {
	private List<UserContacts> contacts;

	public List<UserContacts> getContacts() {
		return contacts;
	}

	public void setContacts(List<UserContacts> contacts) {
		this.contacts = contacts;
	}
}
