package com.fenvelio.gamestrategy.bean;

import java.util.ArrayList;

/**
 * 攻略/游戏列表响应体
 */
public class NewGuideRespBody extends Body {
	private String coverImg;
	private String downOpenType;
	private ArrayList<InstalledPkgs> games;
	private ArrayList<Guide> guides;

	public String getCoverImg() {
		return coverImg;
	}

	public String getDownOpenType() {
		return downOpenType;
	}

	public ArrayList<InstalledPkgs> getGames() {
		return games;
	}

	public ArrayList<Guide> getGuides() {
		return guides;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public void setDownOpenType(String downOpenType) {
		this.downOpenType = downOpenType;
	}

	public void setGames(ArrayList<InstalledPkgs> games) {
		this.games = games;
	}

	public void setGuides(ArrayList<Guide> guides) {
		this.guides = guides;
	}
}
