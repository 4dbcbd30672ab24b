/*
 * Message body whose game list reuses SimpleIdReqBody, so each element carries all of that class's
 * fields.
 */
package com.fenvelio.gamestrategy.bean.voice;

import com.fenvelio.gamestrategy.bean.Body;

import java.util.List;

public class UploadGamesRespBody extends Body {
	
	private List<SimpleIdReqBody> games;

	public List<SimpleIdReqBody> getGames() {
		return games;
	}

	public void setGames(List<SimpleIdReqBody> games) {
		this.games = games;
	}
}
