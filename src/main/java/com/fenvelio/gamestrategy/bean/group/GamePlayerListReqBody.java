package com.fenvelio.gamestrategy.bean.group;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Pager;

/**
 * 玩家列表请求体
 */
public class GamePlayerListReqBody extends Body {
	private int gid;
	private Pager pager;
	private int sex;

	public int getGid() {
		return gid;
	}

	public Pager getPager() {
		return pager;
	}

	public int getSex() {
		return sex;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public void setPager(Pager pager) {
		this.pager = pager;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
