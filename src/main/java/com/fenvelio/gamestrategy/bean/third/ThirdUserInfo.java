/*
 * SimpleUser extended with a third-party account id and photo, so one object carries both the app
 * profile and the linked external account. It stays Serializable through SimpleUser and pins its
 * own serialVersionUID at 1.
 */
package com.fenvelio.gamestrategy.bean.third;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;

public class ThirdUserInfo extends SimpleUser {
	
	private static final long serialVersionUID = 1L;
	private String thirdAccountId;
	private String thirdAccountPhoto;
	
	public String getThirdAccountId() {
		return thirdAccountId;
	}
	public String getThirdAccountPhoto() {
		return thirdAccountPhoto;
	}
	public void setThirdAccountId(String thirdAccountId) {
		this.thirdAccountId = thirdAccountId;
	}
	public void setThirdAccountPhoto(String thirdAccountPhoto) {
		this.thirdAccountPhoto = thirdAccountPhoto;
	}
	
}
