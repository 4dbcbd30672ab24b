package com.fenvelio.gamestrategy.bean;

/**
 * 礼包列表请求体：单个游戏传gid，全部礼包传pager
 */
public class AllPackReqBody extends Body {
	private String gid;
	private Pager pager;

	public String getGid() {
		return gid;
	}

	public Pager getPager() {
		return pager;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setPager(Pager pager) {
		this.pager = pager;
	}
}
