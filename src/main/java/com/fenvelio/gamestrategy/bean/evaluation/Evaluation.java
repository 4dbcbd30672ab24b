package com.fenvelio.gamestrategy.bean.evaluation;

/**
 * 评测/资讯
 */
public class Evaluation {
	private String content;
	private String gid;
	private int id;
	private int likes;
	private String subTitle;
	private String title;
	private int type;
	private String updateTime;

	public String getContent() {
		return content;
	}

	public String getGid() {
		return gid;
	}

	public int getId() {
		return id;
	}

	public int getLikes() {
		return likes;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
