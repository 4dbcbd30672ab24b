package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.adapter.RecommendAppAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;
import com.fenvelio.gamestrategy.task.GuessYouLikeRequestTask;

/**
 * Loads one batch of "guess you like" games into the grid; a short batch is the last one, so the
 * next "change a batch" starts again at batch 1.
 */
class RecommendLoadTask extends GuessYouLikeRequestTask {
	final TableShotActivity activity;

	RecommendLoadTask(TableShotActivity activity, Context context, View loadingView, boolean showProgress, int batch) {
		super(context, loadingView, showProgress, batch);
		this.activity = activity;
	}

	@Override
	public void handleResponse(boolean success, Data<NewGuideRespBody> data, String jsonString) {
		super.handleResponse(success, data, jsonString);
		if (success && 200 == data.getHead().getSt() && data.getBody() != null
				&& data.getBody().getGames() != null) {
			activity.recommendAdapter = new RecommendAppAdapter(activity, data.getBody().getGames(),
					RecommendAppAdapter.MODE_LOGO_URL);
			activity.guessGrid.setAdapter(activity.recommendAdapter);
			// a batch of 4 (the page size) may have one after it
			activity.maxBatch = data.getBody().getGames().size() >= 4 ? activity.batchIndex + 1 : activity.batchIndex;
			activity.batchIndex = activity.batchIndex + 1;
		}
	}
}
