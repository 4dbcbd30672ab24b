/*
 * Applies the result of a user-info update for PerfectInfoActivity. onPost casts the untyped
 * result into handleModifyResult. On status 200 it saves the returned user info, leaves the
 * activity through PackageUtils.skipActivity and posts a MODIFY_USER_INFO notification. Any other
 * status toasts the server message; 901 also clears the session, and 511 also clears the login
 * flag and opens SelectLoginActivity with request code 100. The superclass handler runs last in
 * every case.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.ModifyUserInfoTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PackageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class PerfectInfoModifyTask extends ModifyUserInfoTask
{
	final PerfectInfoActivity activity;

	PerfectInfoModifyTask(PerfectInfoActivity activity, Context context, View loadingView, boolean needLoading, UserInfo userInfo)
	{
		super(context, loadingView, needLoading, userInfo);
		this.activity = activity;
	}

	@Override
	public void handleModifyResult(boolean success, Data<UserLoginRespBody> data, String message)
	{
		if (success)
			if (200 == data.getHead().getSt())
			{
				// The password comes from preferences rather than the response, so the stored
				// value is saved again together with the updated profile.
				PreferenceUtils.setUserValue(data.getBody().getUserInfo(), PreferenceUtils.getStringValue("password", ""), true);
				PackageUtils.skipActivity(activity);
				NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.MODIFY_USER_INFO", null);
			}
			else
			{
				if (901 == data.getHead().getSt())
				{
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				if (511 == data.getHead().getSt())
				{
					PreferenceUtils.setBooleanValue("hasLogin", false);
					Intent intent = new Intent();
					intent.setClass(activity, SelectLoginActivity.class);
					activity.startActivityForResult(intent, 100);
				}
				CommonUtility.showToast(activity, data.getHead().getMsg());
			}
		super.handleModifyResult(success, data, message);
	}

	@Override
	public void onPost(boolean success, Object result, String message)
	{
		handleModifyResult(success, (Data<UserLoginRespBody>) result, message);
	}
}
