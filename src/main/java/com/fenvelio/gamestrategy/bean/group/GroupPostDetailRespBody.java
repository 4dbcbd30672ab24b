package com.fenvelio.gamestrategy.bean.group;

import com.fenvelio.gamestrategy.bean.Body;

import java.util.List;

/**
 * 帖子详情响应体
 */
public class GroupPostDetailRespBody extends Body {
	private List<Comment> comments;

	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}
}
