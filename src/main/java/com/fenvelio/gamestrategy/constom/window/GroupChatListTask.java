/*
 * Handles the group chat list reply for a game. On status 200 with a non-empty list, it saves the
 * first group's id and name under keys prefixed with the button's pkg. Status 901 clears the
 * stored session key and login flag. The base handler runs in every case.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.GroupChatListRespBody;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GroupChatListRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

class GroupChatListTask extends GroupChatListRequestTask {
    final FloatWindowButton button;

    GroupChatListTask(FloatWindowButton button, Context context, View view, boolean showProgress, String gameId)
    {
        super(context, view, showProgress, gameId);
        this.button = button;
    }

    @Override
	public void handleResponse(boolean successed, Data<GroupChatListRespBody> data, String msg)
    {
        // Because the ifs are nested, a failed call skips both branches, and a status that is
        // neither 200 nor 901 is dropped without notice.
        if(successed)
        if(200 != data.getHead().getSt())
        {
            if(901 == data.getHead().getSt()) {
            	PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
            	PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }else {
            List list = data.getBody().getGroups();
            if(list != null && list.size() != 0) {
            	// Only the first group is kept; for example, pkg "p" writes p_officalId and
            	// p_officalName.
            	PreferenceUtils.setStringValue(button.pkg + "_officalId", ((SimpleGroup)list.get(0)).getGroupId());
            	PreferenceUtils.setStringValue(button.pkg + "_officalName", ((SimpleGroup)list.get(0)).getGroupName());
            }
        }
        super.handleResponse(successed, data, msg);
    }

    @Override
	public void onPost(boolean successed, Object result, String msg)
    {
        handleResponse(successed, (Data)result, msg);
    }
}
