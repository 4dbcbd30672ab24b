package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.UserInfoRespBody;
import com.fenvelio.gamestrategy.bean.third.ThirdLoginFastReqBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.download.DownloadChangeService;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.SkipRegReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PackageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Quick start from the login choice screen: the server makes an account without registration.
 * The button stays disabled while the request runs.
 */
class LoginTask extends SkipRegReqTask {

	final SelectLoginActivity activity;

	final Button button;

	LoginTask(SelectLoginActivity activity, Context context, View loadingView, boolean showDialog,
			ThirdLoginFastReqBody reqBody, Button button) {
		super(context, loadingView, showDialog, reqBody);
		this.activity = activity;
		this.button = button;
		if (button != null) {
			button.setEnabled(false);
		}
	}

	@Override
	public void onPost(boolean success, Data<UserInfoRespBody> data, String error) {
		super.onPost(success, data, error);
		if (button != null) {
			button.setEnabled(true);
		}
		if (!success) {
			return;
		}
		if (200 == data.getHead().getSt()) {
			CommonUtility.showToast(activity, activity.getString(R.string.login_success));
			PreferenceUtils.setUserValue(data.getBody().getUserInfo(), data.getBody().getUserInfo().getLoginName(), true);
			ChatMessageDao.getInstance(activity).updateUserId();
			RecentConversationDao.getInstance(activity).claimGuestConversations();
			NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_LOGIN_SUCCESS", null);
			if (activity.gotoHome) {
				PackageUtils.skipActivity(activity);
			} else {
				activity.setResult(100);
			}
			activity.finish();
			if (!TextUtils.isEmpty(PreferenceUtils.getStringValue("userId", ""))) {
				DownloadChangeService.startInBackground(activity);
			}
		} else {
			if (901 == data.getHead().getSt()) {
				PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
				PreferenceUtils.setBooleanValue("hasLogin", false);
			}
			CommonUtility.showToast(activity, data.getHead().getMsg());
		}
	}
}
