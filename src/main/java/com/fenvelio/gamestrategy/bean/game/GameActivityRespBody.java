package com.fenvelio.gamestrategy.bean.game;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.square.ActivityInfo;

import java.util.List;

/**
 * 游戏活动/QQ群响应体
 */
public class GameActivityRespBody extends Body {
	private List<ActivityInfo> activitys;
	private QqGroup qqGroup;

	public List<ActivityInfo> getActivitys() {
		return activitys;
	}

	public QqGroup getQqGroup() {
		return qqGroup;
	}

	public void setActivitys(List<ActivityInfo> activitys) {
		this.activitys = activitys;
	}

	public void setQqGroup(QqGroup qqGroup) {
		this.qqGroup = qqGroup;
	}
}
