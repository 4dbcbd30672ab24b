package com.fenvelio.gamestrategy.bean;

import com.fenvelio.gamestrategy.bean.sns.PublicInfo;

import java.util.List;

/**
 * 公众号绑定列表，按用户保存在本地
 */
public class BindList {
	private List<PublicInfo> list;

	public List<PublicInfo> getList() {
		return list;
	}

	public void setList(List<PublicInfo> list) {
		this.list = list;
	}
}
