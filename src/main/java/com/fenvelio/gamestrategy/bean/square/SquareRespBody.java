package com.fenvelio.gamestrategy.bean.square;

import com.fenvelio.gamestrategy.bean.Body;

import java.util.List;

/**
 * 广场响应体
 */
public class SquareRespBody extends Body {
	private List<ActivityInfo> activitys;

	public List<ActivityInfo> getActivitys() {
		return activitys;
	}

	public void setActivitys(List<ActivityInfo> activitys) {
		this.activitys = activitys;
	}
}
