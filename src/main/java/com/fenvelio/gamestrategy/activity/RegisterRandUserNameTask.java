/*
 * Fetches a random user name for RegisterActivity. onPost casts the untyped result into onResult,
 * which calls the superclass handler first. On status 200 the body is handed to fillRandomUser.
 * Any other status toasts the server message, and 901 also clears the session key and login flag.
 * A failed request does nothing beyond the superclass call.
 */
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

	RegisterRandUserNameTask(RegisterActivity activity, Context context, View view, boolean showDialog)
	{
		super(context, view, showDialog);
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, Data<RandUserNameRespBody> data, String message)
	{
		super.onResult(success, data, message);
		if (success)
			if (200 == data.getHead().getSt())
				activity.fillRandomUser(data.getBody());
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
		onResult(success, (Data<RandUserNameRespBody>) result, message);
	}
}
