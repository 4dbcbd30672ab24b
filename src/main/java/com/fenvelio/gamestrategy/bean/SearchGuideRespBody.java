package com.fenvelio.gamestrategy.bean;

import java.util.ArrayList;

/**
 * 搜索结果响应体
 */
public class SearchGuideRespBody extends Body {
	private String downOpenType;
	private ArrayList<InstalledPkgs> games;
	private ArrayList<Guide> guides;

	public String getDownOpenType() {
		return downOpenType;
	}

	public ArrayList<InstalledPkgs> getGames() {
		return games;
	}

	public ArrayList<Guide> getGuides() {
		return guides;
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
