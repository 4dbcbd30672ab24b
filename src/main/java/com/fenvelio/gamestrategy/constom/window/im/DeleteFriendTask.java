package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.DeleteFriendsRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class DeleteFriendTask extends DeleteFriendsRequestTask
{
	final FloatMyFriendsListView listView;
	final int position;

	DeleteFriendTask(FloatMyFriendsListView listView, Context context, View view, boolean hasProgerss, String uid, int position)
	{
		super(context, view, hasProgerss, uid);
		this.listView = listView;
		this.position = position;
	}

	@Override
	public void onResult(boolean isSuccess, Data<Body> t, String msg)
	{
		if(isSuccess)
        {
			int code = t.getHead().getSt();
            if(200 == code)
            { 
            	// position is the index captured when the request started. If the list changes
            	// before the reply, a different entry is deleted or get throws.
            	listView.friendManager.deleteUser(listView.friendList.get(position).getId());
            	listView.friendList.remove(position);
            	listView.refreshFriendList();
            }
            else if(901 == code)
            {
            	PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
            	PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }
		super.onResult(isSuccess, t, msg);
	}

	@Override
	public void onPost(boolean isSuccess, Object result, String msg)
	{
		onResult(isSuccess, (Data<Body>)result, msg); 
	}
}
