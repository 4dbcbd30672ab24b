package com.fenvelio.gamestrategy.bean;

import java.util.List;

/**
 * 附近的人响应体
 */
public class RoundUserRespbody extends Body {
	private List<RoundUser> roundUsers;

	public List<RoundUser> getRoundUsers() {
		return roundUsers;
	}

	public void setRoundUsers(List<RoundUser> roundUsers) {
		this.roundUsers = roundUsers;
	}
}
