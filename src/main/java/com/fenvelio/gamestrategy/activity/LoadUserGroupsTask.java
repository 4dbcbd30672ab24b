package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.UserGroupRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GroupReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Loads the user's hidden game circles into the hide screen's list.
 */
class LoadUserGroupsTask extends GroupReqTask {
	final GameCircleHideActivity activity;

	LoadUserGroupsTask(GameCircleHideActivity activity, Context context, View loadingView, boolean showProgress, String showType) {
		super(context, loadingView, showProgress, showType);
		this.activity = activity;
	}

	@Override
	public void handleResponse(boolean success, Data<UserGroupRespBody> data, String error) {
		super.handleResponse(success, data, error);
		if (success) {
			if (200 == data.getHead().getSt()) {
				activity.groups = data.getBody() == null ? null : data.getBody().getGroups();
				activity.initAdapter();
			} else {
				if (901 == data.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				CommonUtility.showToast(activity, data.getHead().getMsg());
			}
		}
		activity.updateEmptyView();
	}
}
