/*
 * Handles the reply to a skip-registration request tied to one button. On status 200 it saves the
 * returned user under its login name and opens SelectLoginActivity in "perfect" mode. It then
 * finishes the activity, posts a login-success notification and may start DownloadChangeService.
 * Other statuses show the server message, and 901 also clears the session key and hasLogin.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.fenvelio.gamestrategy.activity.SelectLoginActivity;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.UserInfoRespBody;
import com.fenvelio.gamestrategy.bean.third.ThirdLoginFastReqBody;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.download.DownloadChangeService;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.SkipRegReqTask;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class UserCourseRegisterTask extends SkipRegReqTask{
	
	final UserCourseAdapter adapter;
	final Button button;
	
	UserCourseRegisterTask(UserCourseAdapter adapter, Context context,
			View loadingView, boolean usePd, ThirdLoginFastReqBody reqBody,
			Button button) {
		super(context, loadingView, usePd, reqBody);
		this.adapter = adapter;
		this.button = button;
	}
	
	@Override
	public void onPost(boolean result, Data<UserInfoRespBody> data, String info) {
		super.onPost(result, data, info);
		// Installed before the result is checked, so the button becomes usable again even when the
		// request failed or the server rejected it.
		button.setOnClickListener(new UserCourseRetryListener(this));
		if (result) {
			if (200 == data.getHead().getSt()) {
				PreferenceUtils.setUserValue(data.getBody().getUserInfo(), data.getBody().getUserInfo().getLoginName(), true);
				GlobalApplication.idMap.remove(9);
				Intent intent = new Intent(adapter.activity, SelectLoginActivity.class);
				intent.putExtra("gotoHome", true);
				intent.putExtra("type", "perfect");
				adapter.activity.startActivity(intent);
				adapter.activity.finish();
				// The notification key is a literal string, so subscribers must register with
				// exactly this text to receive it.
				NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_LOGIN_SUCCESS", null);
				if(!TextUtils.isEmpty(PreferenceUtils.getStringValue("userId", ""))){
					BDebug.d("LoginService", "调用了注册方法");
					DownloadChangeService.startInBackground(adapter.activity);	
				}
			} else {
				if(901 == data.getHead().getSt()){
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				CommonUtility.showToast(adapter.activity, data.getHead().getMsg());
			}
		}
	}
}
