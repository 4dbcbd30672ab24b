package com.fenvelio.gamestrategy.bean;

import java.util.List;

/**
 * 领取激活码：请求传packid，响应返回packcode和礼包
 */
public class GetGiftCodeBody extends Body {
	private String packcode;
	private String packid;
	private List<Pack> packs;

	public String getPackcode() {
		return packcode;
	}

	public String getPackid() {
		return packid;
	}

	public List<Pack> getPacks() {
		return packs;
	}

	public void setPackcode(String packcode) {
		this.packcode = packcode;
	}

	public void setPackid(String packid) {
		this.packid = packid;
	}

	public void setPacks(List<Pack> packs) {
		this.packs = packs;
	}
}
