package com.fenvelio.gamestrategy.bean.group;

/**
 * 帖子详情列表的一行：type 1为帖子本身（ancient），2为一条评论（comment）
 */
public class Comments {
	private int type;
	private Comment comment;
	private SimpleActivityInfo ancient;

	public Comments(int type, Comment comment, SimpleActivityInfo ancient) {
		this.type = type;
		this.comment = comment;
		this.ancient = ancient;
	}

	public SimpleActivityInfo getAncient() {
		return ancient;
	}

	public Comment getComment() {
		return comment;
	}

	public int getType() {
		return type;
	}
}
