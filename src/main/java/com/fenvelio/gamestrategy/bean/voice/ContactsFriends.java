/*
 * A user record extended with a phone number string and a flag saying whether this contact is
 * already a friend.
 */
package com.fenvelio.gamestrategy.bean.voice;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;

public class ContactsFriends extends SimpleUser {
	private String photoNum;
	
	private boolean isFriend;

	public String getPhotoNum() {
		return photoNum;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	public void setPhotoNum(String photoNum) {
		this.photoNum = photoNum;
	}
}
