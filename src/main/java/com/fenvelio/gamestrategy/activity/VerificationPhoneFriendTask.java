package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.SimpleIdReqBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.VerificationFriendReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Asks the server to text a code to the phone number. When that fails the countdown stops so the
 * code can be asked for again at once.
 */
class VerificationPhoneFriendTask extends VerificationFriendReqTask {

	final VerificationOfPhoneActivity activity;

	VerificationPhoneFriendTask(VerificationOfPhoneActivity activity, Context context, View loadingView,
			boolean showDialog, String friendId, String phoneNo, String requestType) {
		super(context, loadingView, showDialog, friendId, phoneNo, requestType);
		this.activity = activity;
	}

	@Override
	public void handleResponse(boolean success, Data<SimpleIdReqBody> data, String msg) {
		if (success && 200 == data.getHead().getSt()) {
			CommonUtility.showToast(activity, "验证码已发送");
		} else {
			activity.countdown = 0;
			activity.resetCountdown();
			if (success) {
				if (901 == data.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				CommonUtility.showToast(activity, data.getHead().getMsg());
			}
		}
		super.handleResponse(success, data, msg);
	}
}
