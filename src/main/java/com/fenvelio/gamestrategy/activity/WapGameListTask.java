package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.NewStrategyRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Loads the web-game list (category "-2") into the fragment.
 */
class WapGameListTask extends NewStrategyRequestTask {
	final WapGameListActivity fragment;

	WapGameListTask(WapGameListActivity fragment, Context context, View loadingView, boolean cancelable, String categoryId, int page) {
		super(context, loadingView, cancelable, categoryId, page);
		this.fragment = fragment;
	}

	@Override
	public void onResult(boolean success, Data<NewGuideRespBody> data, String error) {
		super.onResult(success, data, error);
		if (fragment.getActivity() == null) {
			return;
		}
		if (success) {
			if (200 == data.getHead().getSt()) {
				fragment.installedPkgs = data.getBody() == null ? null : data.getBody().getGames();
			} else {
				if (901 == data.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				CommonUtility.showToast(fragment.getActivity(), data.getHead().getMsg());
			}
		}
		fragment.setupAdapter();
	}
}
