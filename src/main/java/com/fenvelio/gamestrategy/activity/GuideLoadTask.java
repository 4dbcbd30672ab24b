package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GuideListRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GuideListRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Loads the guides of one board into the strategy list.
 */
class GuideLoadTask extends GuideListRequestTask {
	final StrategyListActivity activity;

	GuideLoadTask(StrategyListActivity activity, Context context, View loadingView, boolean showDialog, String gameId, String boardId) {
		super(context, loadingView, showDialog, gameId, boardId);
		this.activity = activity;
	}

	@Override
	public void handleResponse(boolean success, Data<GuideListRespBody> data, String error) {
		super.handleResponse(success, data, error);
		if (success) {
			if (200 == data.getHead().getSt()) {
				activity.guides = data.getBody() == null ? null : data.getBody().getGuides();
				activity.setupAdapter();
			} else {
				if (901 == data.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				CommonUtility.showToast(activity, data.getHead().getMsg());
			}
		}
		activity.showEmptyState();
	}
}
