package com.fenvelio.gamestrategy.bean;

import java.util.List;

/**
 * 攻略栏目
 */
public class GuideBoard {
	private List<Guide> guides;
	private String guideUpdateWord;
	private String id;
	private String title;

	public String getGuideUpdateWord() {
		return guideUpdateWord;
	}

	public List<Guide> getGuides() {
		return guides;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setGuides(List<Guide> guides) {
		this.guides = guides;
	}

	public void setGuideUpdateWord(String guideUpdateWord) {
		this.guideUpdateWord = guideUpdateWord;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
