/*
 * Request body for a quick login through a third-party account, carrying the app id, source,
 * account id, type, account photo and nickname. All six fields are plain Strings that start null
 * and are set one by one. Nothing here requires any of them, so the caller must fill in whatever
 * the receiver needs before sending.
 */
package com.fenvelio.gamestrategy.bean.third;

import com.fenvelio.gamestrategy.bean.Body;

public class ThirdLoginFastReqBody extends Body{
	
	private String appId;
	private String source, thirdAccountId, type, thirdAccountPhoto, nickName;

	public String getAppId() {
		return appId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSource() {
		return source;
	}

	public String getThirdAccountId() {
		return thirdAccountId;
	}

	public String getThirdAccountPhoto() {
		return thirdAccountPhoto;
	}

	public String getType() {
		return type;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setThirdAccountId(String thirdAccountId) {
		this.thirdAccountId = thirdAccountId;
	}

	public void setThirdAccountPhoto(String thirdAccountPhoto) {
		this.thirdAccountPhoto = thirdAccountPhoto;
	}

	public void setType(String type) {
		this.type = type;
	}

}
