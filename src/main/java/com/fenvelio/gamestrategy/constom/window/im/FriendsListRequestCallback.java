package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.voice.MyFriendListRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.MyFriendsRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * Replaces the stored friend list with the server's copy and saves the returned version under
 * "friendVersion".
 */
class FriendsListRequestCallback extends
		MyFriendsRequestTask {

	final FloatMyFriendsListView friendsView;

	FriendsListRequestCallback(FloatMyFriendsListView paramFloatMyFriendsListView, Context paramContext, View paramView, boolean paramBoolean) {
		super(paramContext, paramView, paramBoolean);
		friendsView = paramFloatMyFriendsListView;
	}

	@Override
	public void onResult(boolean isSuccess, Data<MyFriendListRespBody> paramData,
			String paramString) {
		if (isSuccess) {
			try {
				if (200 == paramData.getHead().getSt()) {
					List<SimpleUser> localList = paramData.getBody().getFriends();
					// The version is saved before the list check, so an empty reply still updates
					// it.
					friendsView.tag = paramData.getBody().getVersion();
					PreferenceUtils.setStringValue("friendVersion", friendsView.tag);

					// An empty or null list leaves the stored friends in place and skips the
					// refresh.
					if (localList != null && localList.size() > 0) {
						// 清空原有好友列表
						friendsView.friendManager.clearUsers();

						for (int i = 0; i < localList.size(); i++) {
							// Copies only id, photo, nickname, elevel, level and voice into new
							// objects before storing them.
							SimpleUser localSimpleUser = new SimpleUser();

							localSimpleUser.setId(localList.get(i).getId());
							localSimpleUser.setPhoto(localList.get(i).getPhoto());
							localSimpleUser.setNickname(localList.get(i).getNickname());
							localSimpleUser.setElevel(localList.get(i).getElevel());
							localSimpleUser.setLevel(localList.get(i).getLevel());
							localSimpleUser.setVoice(localList.get(i).getVoice());

							friendsView.friendManager.saveUser(localSimpleUser);
						}

						friendsView.friendList = friendsView.friendManager.getUsers();
						// 刷新好友列表
						friendsView.refreshFriendList();

					}
				}
				else if (901 == paramData.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin",  false);
				}
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}

		// The parent handler always runs, even after a failure or a caught exception.
		super.onResult(isSuccess, paramData, paramString);
	}

	@Override
	public void onPost(boolean isSuccess, Object paramObject, String paramString) {
		onResult(isSuccess, (Data) paramObject, paramString);
	}

}
