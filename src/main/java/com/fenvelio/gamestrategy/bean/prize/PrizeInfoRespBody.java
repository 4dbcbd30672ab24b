package com.fenvelio.gamestrategy.bean.prize;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 刮奖活动信息
 */
public class PrizeInfoRespBody extends Body {
	private String activityRule;
	private String allPrizeUrl;
	private int freenum;
	private int gold;
	private int id;
	private int surplusGlod;
	private String winnerUrl;

	public String getActivityRule() {
		return activityRule;
	}

	public String getAllPrizeUrl() {
		return allPrizeUrl;
	}

	public int getFreenum() {
		return freenum;
	}

	public int getGold() {
		return gold;
	}

	public int getId() {
		return id;
	}

	public int getSurplusGlod() {
		return surplusGlod;
	}

	public String getWinnerUrl() {
		return winnerUrl;
	}

	public void setActivityRule(String activityRule) {
		this.activityRule = activityRule;
	}

	public void setAllPrizeUrl(String allPrizeUrl) {
		this.allPrizeUrl = allPrizeUrl;
	}

	public void setFreenum(int freenum) {
		this.freenum = freenum;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSurplusGlod(int surplusGlod) {
		this.surplusGlod = surplusGlod;
	}

	public void setWinnerUrl(String winnerUrl) {
		this.winnerUrl = winnerUrl;
	}
}
