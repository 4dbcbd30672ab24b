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
 * Sends the friend request; on success the screen finishes with the friend state the server
 * returned (2 means the request goes to the other user online).
 */
class VerificationActivityFriendTask extends VerificationFriendReqTask {

	final VerificationActivity activity;

	VerificationActivityFriendTask(VerificationActivity activity, Context context, View loadingView,
			boolean showDialog, String friendId, String phoneNo, String requestType) {
		super(context, loadingView, showDialog, friendId, phoneNo, requestType);
		this.activity = activity;
	}

	@Override
	public void handleResponse(boolean success, Data<SimpleIdReqBody> data, String msg) {
		if (success) {
			if (200 == data.getHead().getSt()) {
				activity.finishAddFriend(data.getBody().getIsFriends());
			} else {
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
