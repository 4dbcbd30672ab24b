package com.fenvelio.gamestrategy.service;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.GroupChatListRespBody;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.task.GroupChatListRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Fetches my groups when a message came from a group not stored yet, and stores them.
 */
class GroupChatListTask extends GroupChatListRequestTask {
	final CheckBroadCastReceiver receiver;

	GroupChatListTask(CheckBroadCastReceiver receiver, Context context, View view, boolean showProgress, String gameId) {
		super(context, view, showProgress, gameId);
		this.receiver = receiver;
	}

	@Override
	public void handleResponse(boolean success, Data<GroupChatListRespBody> data, String msg) {
		if (success) {
			if (200 == data.getHead().getSt()) {
				if (data.getBody() != null && data.getBody().getGroups() != null) {
					for (SimpleGroup group : data.getBody().getGroups()) {
						GroupDao.getInstance().saveGroup(group);
					}
				}
			} else if (901 == data.getHead().getSt()) {
				PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
				PreferenceUtils.setBooleanValue("hasLogin", false);
			}
		}
		super.handleResponse(success, data, msg);
	}
}
