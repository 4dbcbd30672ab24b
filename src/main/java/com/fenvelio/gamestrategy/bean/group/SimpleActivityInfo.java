package com.fenvelio.gamestrategy.bean.group;

/**
 * 游戏圈帖子，带发帖人信息
 */
public class SimpleActivityInfo extends SimpleUser {
	private int commenttotal;
	private String content;
	private Long createtime; // 秒
	private int gid;
	private int height;
	private String img;
	private int liketotal;
	private int targetid; // 帖子id
	private Integer type;
	private int width;

	public int getCommenttotal() {
		return commenttotal;
	}

	public String getContent() {
		return content;
	}

	public Long getCreatetime() {
		return createtime;
	}

	public int getGid() {
		return gid;
	}

	public int getHeight() {
		return height;
	}

	public String getImg() {
		return img;
	}

	public int getLiketotal() {
		return liketotal;
	}

	public int getTargetid() {
		return targetid;
	}

	public Integer getType() {
		return type;
	}

	public int getWidth() {
		return width;
	}

	public void setCommenttotal(int commenttotal) {
		this.commenttotal = commenttotal;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatetime(Long createtime) {
		this.createtime = createtime;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setLiketotal(int liketotal) {
		this.liketotal = liketotal;
	}

	public void setTargetid(int targetid) {
		this.targetid = targetid;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
