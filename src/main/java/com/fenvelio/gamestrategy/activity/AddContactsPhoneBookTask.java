/*
 * Handles the phone-book friends response for AddContactsFriendActivity. onPost casts the untyped
 * result and passes it to onResult. On status 200, onResult copies the friend list and bind flag
 * into the activity and refreshes it. On status 901 it clears the stored session key and login
 * flag. The superclass onResult runs afterwards in every case.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.PhoneBookFriendsRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.PhoneBookFriendsRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class AddContactsPhoneBookTask extends PhoneBookFriendsRequestTask {
	final AddContactsFriendActivity activity;

	AddContactsPhoneBookTask(AddContactsFriendActivity addContactsFriendActivity, Context context, View loadingView, boolean needLoading) {
		super(context, loadingView, needLoading);
		this.activity = addContactsFriendActivity;
	}

	@Override
	public void onResult(boolean result, Data<PhoneBookFriendsRespBody> data, String message) {
		// Status codes are read only when the request succeeded; a failed request goes straight to
		// the superclass handler.
		if (result)
			if (200 == data.getHead().getSt()) {
				// Both fields are written before updateView, so the refresh sees the new list and
				// bind state together.
				this.activity.phoneBookFriends = data.getBody().getPhoneBookFriends();
				this.activity.isBind = data.getBody().getIsBind();
				this.activity.updateView();
			} else if (901 == data.getHead().getSt()) {
				PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
				PreferenceUtils.setBooleanValue("hasLogin", false);
			}
		super.onResult(result, data, message);
	}

	@Override
	public void onPost(boolean result, Object data, String message) {
		onResult(result, (Data<PhoneBookFriendsRespBody>) data, message);
	}
}
