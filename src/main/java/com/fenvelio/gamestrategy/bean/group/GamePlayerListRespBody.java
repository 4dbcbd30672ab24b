package com.fenvelio.gamestrategy.bean.group;

import com.fenvelio.gamestrategy.bean.Body;

import java.util.List;

/**
 * 玩家列表响应体
 */
public class GamePlayerListRespBody extends Body {
	private List<SimpleUser> userInfos;

	public List<SimpleUser> getUserInfos() {
		return userInfos;
	}

	public void setUserInfos(List<SimpleUser> userInfos) {
		this.userInfos = userInfos;
	}
}
