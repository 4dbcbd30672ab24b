package com.fenvelio.gamestrategy.bean.group;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Pager;

/**
 * 玩家列表请求体
 */
public class GamePlayerListReqBody extends Body {
	private int gid;
	private Pager pager;
	private Integer sex;

	public int getGid() {
		return gid;
	}

	public Pager getPager() {
		return pager;
	}

	public Integer getSex() {
		return sex;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public void setPager(Pager pager) {
		this.pager = pager;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}
}
