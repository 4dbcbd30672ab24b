/*
 * Handles the response of a third-party login request made from RegisterActivity. The superclass
 * handler runs first, and onPost only casts the untyped result into handleResponse. On status 200
 * it toasts success, saves the returned user info with the password typed in passwordEdit,
 * finishes the activity with result 200, and removes key 9 from GlobalApplication.idMap. Other
 * statuses toast the server message, and 901 also clears the session key and login flag.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.download.DownloadChangeService;
import com.fenvelio.gamestrategy.task.ThirdLoginRequestTask;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class RegisterLoginTask extends ThirdLoginRequestTask
{
	final RegisterActivity activity;

	RegisterLoginTask(RegisterActivity activity, Context context, View view, boolean showDialog, String nickname, String photo, String bindAccount, String gender,
	String loginType)
	{
		super(context, view, showDialog, nickname, photo, bindAccount, gender, loginType);
		this.activity = activity;
	}

	@Override
	public void handleResponse(boolean success, Data<UserLoginRespBody> data, String message)
	{
		super.handleResponse(success, data, message);
		if (success)
			if (200 == data.getHead().getSt())
			{
				CommonUtility.showToast(activity, activity.getString(R.string.register_success));
				PreferenceUtils.setUserValue(data.getBody().getUserInfo(), activity.passwordEdit.getText().toString(), true);
				// setResult comes before finish so that the caller receives 200.
				activity.setResult(200);
				activity.finish();
				GlobalApplication.idMap.remove(Integer.valueOf(9));
				// DownloadChangeService is started only when a non-empty userId is stored in
				// preferences.
				if (!TextUtils.isEmpty(PreferenceUtils.getStringValue("userId", "")))
				{
					BDebug.d("LoginService", "调用了注册方法");
					DownloadChangeService.startInBackground(activity);
				}
			}
			else
			{
				if (901 == data.getHead().getSt())
				{
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				CommonUtility.showToast(activity, data.getHead().getMsg());
			}
	}

	@Override
	public void onPost(boolean success, Object result, String message) {
		handleResponse(success, (Data<UserLoginRespBody>) result, message);
	}
}
