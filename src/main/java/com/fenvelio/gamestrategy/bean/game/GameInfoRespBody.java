package com.fenvelio.gamestrategy.bean.game;

import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.group.Comment;

import java.util.List;

/**
 * 游戏介绍响应体
 */
public class GameInfoRespBody extends InstalledPkgs {
	private List<Comment> comments;
	private int dislikes;
	private List<String> imgs;
	private int likes;

	public List<Comment> getComments() {
		return comments;
	}

	public int getDislikes() {
		return dislikes;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public int getLikes() {
		return likes;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public void setDislikes(int dislikes) {
		this.dislikes = dislikes;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}
}
