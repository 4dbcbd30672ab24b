package com.fenvelio.gamestrategy.bean.group;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.UserInfo;

/**
 * 用户信息响应体
 */
public class UserInfoRespBody extends Body {
	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
