/*
 * Handles the server reply to a friend-deletion request for a FloatMyFriendsListView. On status
 * 200 it removes the matching friend from both the view's friend manager and its in-memory list,
 * then refreshes the view. On status 901 it clears the stored session key and the login flag.
 * onPost casts the generic result and routes it through onResult, which ends by calling the
 * superclass handler.
 */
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
	final String uid;

	DeleteFriendTask(FloatMyFriendsListView listView, Context context, View view, boolean hasProgerss, String uid, int position)
	{
		super(context, view, hasProgerss, uid);
		this.listView = listView;
		this.position = position;
		this.uid = uid;
	}

	@Override
	public void onResult(boolean isSuccess, Data<Body> data, String msg)
	{
		if(isSuccess)
        {
			int code = data.getHead().getSt();
            if(200 == code)
            { 
            	// The entry is looked up by uid, since the list may have changed before the reply.
            	for(int i = 0; i < listView.friendList.size(); i++)
            	{
            		// The uid string is compared with String.valueOf of each id, so a numeric id
            		// such as 42 matches uid "42". A null uid matches nothing, but the view is
            		// still refreshed.
            		if(uid != null && uid.equals(String.valueOf(listView.friendList.get(i).getId())))
            		{
            			// The manager record is deleted before the list entry, and the loop breaks
            			// after the first match, so only one entry is removed even when ids
            			// repeat.
            			listView.friendManager.deleteUser(listView.friendList.get(i).getId());
            			listView.friendList.remove(i);
            			break;
            		}
            	}
            	listView.refreshFriendList();
            }
            else if(901 == code)
            {
            	PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
            	PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }
		// The superclass handler runs on every path, whether the request failed or returned any
		// code.
		super.onResult(isSuccess, data, msg);
	}

	@Override
	public void onPost(boolean isSuccess, Object result, String msg)
	{
		// The cast is unchecked; a result of another type fails here or later when onResult reads
		// it.
		onResult(isSuccess, (Data<Body>)result, msg); 
	}
}
