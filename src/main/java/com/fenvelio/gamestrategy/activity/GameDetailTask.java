package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.game.GameActivityRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.QQgroupRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Loads the game's QQ group and WeChat accounts for the title-bar menu; a reload the user asked
 * for (with a loading view) opens the menu once the data is there.
 */
class GameDetailTask extends QQgroupRequestTask {
	final GameDetailActivity activity;
	final boolean openMenu;

	GameDetailTask(GameDetailActivity activity, Context context, View loadingView, boolean cancelable, String gameId) {
		super(context, loadingView, cancelable, gameId);
		this.activity = activity;
		this.openMenu = loadingView != null;
	}

	@Override
	public void onResult(boolean success, Data<GameActivityRespBody> data, String error) {
		super.onResult(success, data, error);
		if (success) {
			if (200 == data.getHead().getSt()) {
				if (data.getBody() != null && data.getBody().getQqGroup() != null) {
					activity.qqGroup = data.getBody().getQqGroup();
					if (openMenu) {
						activity.showOptionPopup();
					}
				}
			} else {
				if (901 == data.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				if (openMenu) {
					CommonUtility.showToast(activity, data.getHead().getMsg());
				}
			}
		}
	}
}
