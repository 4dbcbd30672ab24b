package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.RandUserNameRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.RandUserNameRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class RegisterRandUserNameTask extends RandUserNameRequestTask
{
	final RegisterActivity activity;

	RegisterRandUserNameTask(RegisterActivity activity, Context context, View view, boolean flag)
	{
		super(context, view, flag);
		this.activity = activity;
	}

	@Override
	public void onResult(boolean result, Data<RandUserNameRespBody> data, String message)
	{
		super.onResult(result, data, message);
		if (result)
			if (200 == data.getHead().getSt())
				activity.fillRandomUser((RandUserNameRespBody)data.getBody());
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
		onResult(result, (Data<RandUserNameRespBody>) obj, message);
	}
}
