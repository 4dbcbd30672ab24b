package com.fenvelio.gamestrategy.bean;

import java.util.List;

/**
 * 推送路由请求体
 */
public class PushReqBody extends Body {
	private List<String> gids;

	public List<String> getGids() {
		return gids;
	}

	public void setGids(List<String> gids) {
		this.gids = gids;
	}
}
