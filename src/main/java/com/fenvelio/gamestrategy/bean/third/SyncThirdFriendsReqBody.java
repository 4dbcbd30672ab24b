/*
 * Request body that sends a list of third-party users' info together with an app id, as a Body
 * subtype; the list reference is stored and returned as given, without copying.
 */
package com.fenvelio.gamestrategy.bean.third;

import com.fenvelio.gamestrategy.bean.Body;

import java.util.List;

public class SyncThirdFriendsReqBody extends Body {
	
	private String appId;
	private List<ThirdUserInfo> userinfos;

	public String getAppId() {
		return appId;
	}

	public List<ThirdUserInfo> getUserinfos() {
		return userinfos;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserinfos(List<ThirdUserInfo> userinfos) {
		this.userinfos = userinfos;
	}

}
