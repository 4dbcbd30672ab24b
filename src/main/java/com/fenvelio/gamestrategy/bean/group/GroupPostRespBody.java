package com.fenvelio.gamestrategy.bean.group;

import com.fenvelio.gamestrategy.bean.Body;

import java.util.List;

/**
 * 帖子列表响应体
 */
public class GroupPostRespBody extends Body {
	private List<SimpleActivityInfo> lists;
	private List<SimpleActivityInfo> posts;

	public List<SimpleActivityInfo> getLists() {
		return lists;
	}

	public List<SimpleActivityInfo> getPosts() {
		return posts;
	}

	public void setLists(List<SimpleActivityInfo> lists) {
		this.lists = lists;
	}

	public void setPosts(List<SimpleActivityInfo> posts) {
		this.posts = posts;
	}
}
