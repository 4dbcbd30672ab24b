/*
 * Handles the friend-list reply for a FloatAddGroupMembersListView. On status 200 it stores the
 * list version, saves each returned friend to the view's data manager, reloads members from it and
 * rebuilds the adapter. On status 901 it clears the stored session and the login flag. On every
 * path it then updates the empty view and calls the superclass handler.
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

class FriendListLoadTask extends MyFriendsRequestTask
{
	final FloatAddGroupMembersListView listView;

	FriendListLoadTask(FloatAddGroupMembersListView listView, Context context, View view, boolean hasProgerss)
	{
		super(context, view, hasProgerss);
		this.listView = listView;
	}

	@Override
	public void onPost(boolean isSuccess, Object result, String msg)
	{
		onResult(isSuccess, (Data<MyFriendListRespBody>) result, msg);
	}

	@Override
	public void onResult(boolean isSuccess, Data<MyFriendListRespBody> data, String msg)
	{
		if(isSuccess)
        {
			int code = data.getHead().getSt();
			if(200 == code)
        	{
				List<SimpleUser> users = data.getBody().getFriends();
				
				// The version is stored on the view and in the "friendVersion" preference even
				// when no friends come back.
				listView.extraText = data.getBody().getVersion();
				PreferenceUtils.setStringValue("friendVersion", listView.extraText);
				
				if( users != null && users.size() > 0)
				{
					for(int i = 0; i < users.size(); i ++)
					{
						// Only id, photo, nickname, elevel, level and voice are copied into a new
						// object before saving.
						SimpleUser su = new SimpleUser();
						su.setId(users.get(i).getId());
						su.setPhoto(users.get(i).getPhoto());
						su.setNickname(users.get(i).getNickname());
						su.setElevel(users.get(i).getElevel());
						su.setLevel(users.get(i).getLevel());
						su.setVoice(users.get(i).getVoice());
						listView.dataManager.saveUser(su);
					}
					// Members are re-read from the data manager, so they include users saved
					// earlier, not just this reply. The adapter is rebuilt only when the reply has
					// friends.
					listView.members = listView.dataManager.getUsers();
					listView.setupAdapter();
				}
        	}
			else if(901 == code)
            {
            	PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
            	PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }
		// This runs after failures and after any status code, so the empty view always matches the
		// final member state.
		listView.updateEmptyView();
		super.onResult(isSuccess, data, msg);
	}
}
