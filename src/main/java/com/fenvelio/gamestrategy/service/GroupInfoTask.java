package com.fenvelio.gamestrategy.service;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.data.GroupMemberDao;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.task.GroupInfoRequestTask;

/**
 * Fetches a group after a member joined it and stores the group and its members.
 */
class GroupInfoTask extends GroupInfoRequestTask {
	final CheckBroadCastReceiver receiver;

	GroupInfoTask(CheckBroadCastReceiver receiver, Context context, View view, boolean showProgress, String groupId) {
		super(context, view, showProgress, groupId);
		this.receiver = receiver;
	}

	@Override
	public void handleResponse(boolean success, Data<CreateGroupChatRespBody> data, String msg) {
		if (success) {
			if (200 == data.getHead().getSt()) {
				SimpleGroup group = data.getBody() == null ? null : data.getBody().getGroupInfo();
				if (group != null) {
					GroupDao.getInstance().saveGroup(group);
					if (group.getMembers() != null && group.getMembers().size() > 0) {
						GroupMemberDao.getInstance().deleteGroup(group.getGroupId());
						for (SimpleContacts member : group.getMembers()) {
							GroupMemberDao.getInstance().saveGroupMember(member, group.getGroupId());
						}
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
