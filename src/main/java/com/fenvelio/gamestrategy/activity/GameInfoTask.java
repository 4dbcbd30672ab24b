package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.game.GameActivityRespBody;
import com.fenvelio.gamestrategy.task.GameActivityRequestTask;

/**
 * Loads the game's activities and shows the first one as the big banner of the detail screen.
 */
class GameInfoTask extends GameActivityRequestTask {
	final GameDetailActivity activity;

	GameInfoTask(GameDetailActivity activity, Context context, View loadingView, boolean showLoading, String gameId) {
		super(context, loadingView, showLoading, gameId);
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, Data<GameActivityRespBody> data, String error) {
		super.onResult(success, data, error);
		if (success && 200 == data.getHead().getSt() && data.getBody() != null
				&& data.getBody().getActivitys() != null && data.getBody().getActivitys().size() > 0) {
			activity.showBigImage(data.getBody().getActivitys().get(0));
		}
	}
}
