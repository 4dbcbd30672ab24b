package com.fenvelio.gamestrategy.bean;

/**
 * 最近来访请求体
 */
public class UserContactsReqBody extends Body {
	private Pager pager;
	private String uid;

	public Pager getPager() {
		return pager;
	}

	public String getUid() {
		return uid;
	}

	public void setPager(Pager pager) {
		this.pager = pager;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
