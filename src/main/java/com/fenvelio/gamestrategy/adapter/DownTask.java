package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.task.DownAppDataTask;

/**
 * Reports a game upgrade started from the game list.
 */
class DownTask extends DownAppDataTask {

	final GameAdapter adapter;

	DownTask(GameAdapter adapter, Context context, View loadingView, boolean isShowLoading,
			String gameId, String currVersion, String destVersion) {
		super(context, loadingView, isShowLoading, gameId, currVersion, destVersion);
		this.adapter = adapter;
	}
}
