package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.SpecialAppListRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Loads one page of a topic's games; a full page of 40 lets the next scroll load more.
 */
class SpecialAppLoadTask extends SpecialAppListRequestTask {
	final SpecialAppListActivity activity;
	final boolean isAppend;

	SpecialAppLoadTask(SpecialAppListActivity activity, Context context, View loadingView, boolean showDialog,
			String subjectId, int page, boolean isAppend) {
		super(context, loadingView, showDialog, subjectId, page);
		this.activity = activity;
		this.isAppend = isAppend;
	}

	@Override
	public void onResult(boolean success, Data<NewGuideRespBody> data, String error) {
		super.onResult(success, data, error);
		if (success) {
			if (200 == data.getHead().getSt() && data.getBody() != null) {
				activity.installedPkgs = data.getBody().getGames();
				activity.headerImageUrl = data.getBody().getCoverImg();
				activity.refreshList(isAppend);
				if (activity.installedPkgs != null && activity.installedPkgs.size() >= 40) {
					activity.hasMore = true;
					activity.page = activity.page + 1;
				} else {
					activity.hasMore = false;
					activity.page = 1;
				}
			} else if (200 != data.getHead().getSt()) {
				if (901 == data.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				CommonUtility.showToast(activity, data.getHead().getMsg());
			}
		}
		activity.updateNetState();
	}
}
