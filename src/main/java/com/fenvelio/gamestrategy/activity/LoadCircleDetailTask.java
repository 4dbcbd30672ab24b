package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.game.GameActivityRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.QQgroupRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Loads the circle's QQ group and WeChat accounts for the title-bar menu.
 */
class LoadCircleDetailTask extends QQgroupRequestTask {
	final GameCircleDetailActivity activity;

	LoadCircleDetailTask(GameCircleDetailActivity activity, Context context, View loadingView, boolean cancelable, String gameId) {
		super(context, loadingView, cancelable, gameId);
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, Data<GameActivityRespBody> data, String error) {
		super.onResult(success, data, error);
		if (success) {
			if (200 == data.getHead().getSt()) {
				if (data.getBody() != null) {
					activity.qqGroup = data.getBody().getQqGroup();
				}
			} else if (901 == data.getHead().getSt()) {
				PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
				PreferenceUtils.setBooleanValue("hasLogin", false);
			}
		}
	}
}
