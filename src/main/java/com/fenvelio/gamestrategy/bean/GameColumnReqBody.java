package com.fenvelio.gamestrategy.bean;

/**
 * 攻略栏目请求体
 */
public class GameColumnReqBody extends Body {
	private String gameId;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
}
