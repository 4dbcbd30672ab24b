/*
 * Message body holding a list of SimpleContacts entries and a binding indicator; isBind is a
 * String rather than a boolean, so callers compare its text.
 */
package com.fenvelio.gamestrategy.bean.voice;

import com.fenvelio.gamestrategy.bean.Body;

import java.util.List;

public class PhoneBookFriendsRespBody extends Body {
	private String isBind;
	private List<SimpleContacts> phoneBookFriends;

	public String getIsBind() {
		return isBind;
	}
	
	public List<SimpleContacts> getPhoneBookFriends() {
		return phoneBookFriends;
	}
	
	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}
	
	public void setPhoneBookFriends(List<SimpleContacts> phoneBookFriends) {
		this.phoneBookFriends = phoneBookFriends;
	}
}
