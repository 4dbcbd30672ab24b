/*
 * Body subclass wrapping a list of GameZoneList entries, stored and returned by reference.
 */
package com.fenvelio.gamestrategy.bean;

import java.util.List;

public class GameAreaListRespBody extends Body {
	private List<GameZoneList> gameZoneList;

	public List<GameZoneList> getGameZoneList() {
		return gameZoneList;
	}

	public void setGameZoneList(List<GameZoneList> gameZoneList) {
		this.gameZoneList = gameZoneList;
	}
}
