package com.fenvelio.gamestrategy.bean.group;

/**
 * 帖子评论
 */
public class Comment {
	private String content;
	private long createtime; // 秒
	private int floor;
	private String nickname;
	private String photo;

	public String getContent() {
		return content;
	}

	public long getCreatetime() {
		return createtime;
	}

	public int getFloor() {
		return floor;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
