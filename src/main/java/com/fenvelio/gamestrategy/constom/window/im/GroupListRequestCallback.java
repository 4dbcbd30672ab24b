/*
 * Handles the reply to the group-chat-list request for the owning FloatMyFriendsListView. On
 * status 200 it replaces the cached groups in settingsManager with the returned ones and redraws
 * the group list. On 901 it wipes the stored session key and login flag. onPost forwards into
 * handleResponse, whose superclass version runs last in every case.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.GroupChatListRespBody;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GroupChatListRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class GroupListRequestCallback extends
		GroupChatListRequestTask {

	final FloatMyFriendsListView friendsView;

	GroupListRequestCallback(FloatMyFriendsListView owner, Context context,
			View basicView, boolean showProgress,
			String gameId) {
		super(context, basicView, showProgress, gameId);
		friendsView = owner;
	}

	@Override
	public void handleResponse(boolean isSuccess, Data<GroupChatListRespBody> data,
			String msg) {
		if (isSuccess) {
			try {
				if (200 == data.getHead().getSt()) {

					friendsView.groupList = data.getBody().getGroups();

					// 清空原有群聊列表
					friendsView.settingsManager.clearGroups();

					if (friendsView.groupList != null && friendsView.groupList.size() > 0) {

						for (int i = 0; i < friendsView.groupList.size(); i++) {
							SimpleGroup group = new SimpleGroup();
							group.setGroupId(friendsView.groupList.get(i).getGroupId());
							group.setGroupLogo(friendsView.groupList.get(i).getGroupLogo());
							group.setGroupName(friendsView.groupList.get(i).getGroupName());
							group.setConfigid(friendsView.groupList.get(i).getConfigid());
							group.setConfaccnum(friendsView.groupList.get(i).getConfaccnum());
							friendsView.settingsManager.saveGroup(group);
						}

						// Reading back from settingsManager leaves groupList holding the cached
						// copies rather than the response objects.
						friendsView.groupList = friendsView.settingsManager.getGroups();

						// 刷新群聊列表
						friendsView.refreshGroupList();
					}

				}
				else if (901 == data.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin",  false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		super.handleResponse(isSuccess, data, msg);
	}

	@Override
	public void onPost(boolean isSuccess, Object result, String msg) {
		handleResponse(isSuccess, (Data) result, msg);
	}


}
