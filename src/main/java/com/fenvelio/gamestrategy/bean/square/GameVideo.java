package com.fenvelio.gamestrategy.bean.square;

/**
 * 游戏视频
 */
public class GameVideo {
	private String fluencyUrl;
	private String highUrl;
	private String id;
	private String likes;
	private String standardUrl;
	private String superUrl;
	private String title;

	public String getFluencyUrl() {
		return fluencyUrl;
	}

	public String getHighUrl() {
		return highUrl;
	}

	public String getId() {
		return id;
	}

	public String getLikes() {
		return likes;
	}

	public String getStandardUrl() {
		return standardUrl;
	}

	public String getSuperUrl() {
		return superUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setFluencyUrl(String fluencyUrl) {
		this.fluencyUrl = fluencyUrl;
	}

	public void setHighUrl(String highUrl) {
		this.highUrl = highUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public void setStandardUrl(String standardUrl) {
		this.standardUrl = standardUrl;
	}

	public void setSuperUrl(String superUrl) {
		this.superUrl = superUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
