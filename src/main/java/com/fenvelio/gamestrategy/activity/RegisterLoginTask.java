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

	RegisterLoginTask(RegisterActivity activity, Context context, View view, boolean flag, String openId, String nickname, String gender, String photo,
	String loginType)
	{
		super(context, view, flag, openId, nickname, gender, photo, loginType);
		this.activity = activity;
	}

	@Override
	public void handleResponse(boolean result, Data<UserLoginRespBody> data, String message)
	{
		super.handleResponse(result, data, message);
		if (result)
			if (200 == data.getHead().getSt())
			{
				CommonUtility.showToast(activity, activity.getString(R.string.register_success));
				PreferenceUtils.setUserValue(((UserLoginRespBody)data.getBody()).getUserInfo(), activity.passwordEdit.getText().toString(), true);
				activity.setResult(200);
				activity.finish();
				GlobalApplication.idMap.remove(Integer.valueOf(9));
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
	public void onPost(boolean result, Object obj, String message) {
		handleResponse(result, (Data<UserLoginRespBody>) obj, message);
	}
}
