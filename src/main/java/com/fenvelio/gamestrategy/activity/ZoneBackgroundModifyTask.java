package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.ModifyUserInfoTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Sends the chosen background to the server; on success the returned user is stored and the
 * screen closes.
 */
class ZoneBackgroundModifyTask extends ModifyUserInfoTask {

	final ZoneBackgroundActivity activity;

	ZoneBackgroundModifyTask(ZoneBackgroundActivity activity, Context context, View loadingView,
			boolean showDialog, UserInfo userInfo) {
		super(context, loadingView, showDialog, userInfo);
		this.activity = activity;
	}

	@Override
	public void handleModifyResult(boolean success, Data<UserLoginRespBody> data, String error) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.saveTextView.setClickable(true);
		if (success) {
			if (200 == data.getHead().getSt()) {
				PreferenceUtils.setUserValue(data.getBody().getUserInfo(),
						PreferenceUtils.getStringValue("password", ""), true);
				Toast.makeText(activity, "背景设置成功!", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				if (901 == data.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				CommonUtility.showToast(activity, data.getHead().getMsg());
			}
		}
		super.handleModifyResult(success, data, error);
	}
}
