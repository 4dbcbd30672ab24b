/*
 * Handles the reply to the friends-list request and writes the results straight into the owning
 * FloatMyFriendsListView. A status of 200 saves the list version, replaces the cached friends in
 * friendManager and redraws the list. A status of 901 wipes the stored session key and login flag.
 * onPost forwards the raw result into onResult, and the superclass onResult runs last in every
 * case.
 */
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

class FriendsListRequestCallback extends
		MyFriendsRequestTask {

	final FloatMyFriendsListView friendsView;

	FriendsListRequestCallback(FloatMyFriendsListView owner, Context context, View loadingView, boolean showDialog) {
		super(context, loadingView, showDialog);
		friendsView = owner;
	}

	@Override
	public void onResult(boolean isSuccess, Data<MyFriendListRespBody> data,
			String msg) {
		if (isSuccess) {
			try {
				// Any exception here, such as a missing head or body, is caught below and only
				// printed.
				if (200 == data.getHead().getSt()) {
					List<SimpleUser> friends = data.getBody().getFriends();
					// The version is saved to the view and to preferences even when the returned
					// list is empty.
					friendsView.tag = data.getBody().getVersion();
					PreferenceUtils.setStringValue("friendVersion", friendsView.tag);

					// A null or empty list leaves the cached friends and friendList as they were.
					if (friends != null && friends.size() > 0) {
						// 清空原有好友列表
						friendsView.friendManager.clearUsers();

						for (int i = 0; i < friends.size(); i++) {
							SimpleUser user = new SimpleUser();

							user.setId(friends.get(i).getId());
							user.setPhoto(friends.get(i).getPhoto());
							user.setNickname(friends.get(i).getNickname());
							user.setElevel(friends.get(i).getElevel());
							user.setLevel(friends.get(i).getLevel());
							user.setVoice(friends.get(i).getVoice());

							friendsView.friendManager.saveUser(user);
						}

						// Reading back from friendManager makes the view show the cached copies,
						// not the response objects.
						friendsView.friendList = friendsView.friendManager.getUsers();
						// 刷新好友列表
						friendsView.refreshFriendList();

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

		super.onResult(isSuccess, data, msg);
	}

	@Override
	public void onPost(boolean isSuccess, Object result, String msg) {
		onResult(isSuccess, (Data) result, msg);
	}

}
