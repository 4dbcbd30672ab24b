package com.fenvelio.gamestrategy.bean.square;

import com.fenvelio.gamestrategy.bean.Body;

import java.util.List;

/**
 * 视频列表响应体
 */
public class GameVideoRespBody extends Body {
	private List<GameVideo> videos;

	public List<GameVideo> getVideos() {
		return videos;
	}

	public void setVideos(List<GameVideo> videos) {
		this.videos = videos;
	}
}
