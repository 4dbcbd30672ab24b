package com.fenvelio.gamestrategy.bean;

import java.util.List;

/**
 * 礼包列表响应体
 */
public class AllPackRespBody extends Body {
	private List<Pack> packs;

	public List<Pack> getPacks() {
		return packs;
	}

	public void setPacks(List<Pack> packs) {
		this.packs = packs;
	}
}
