/*
 * Handles the reply to a batch user lookup for the floating button. On a successful reply with
 * head status 200, it makes the first returned user the button's current user, refreshes the speak
 * menu and points pendingUser at that user, then passes the reply to the base handler.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GamePlayerListRespBody;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.task.BatchQueryUserInfoReqTask;

import java.util.List;

class BatchUserInfoTask extends BatchQueryUserInfoReqTask {
    final FloatWindowButton button;

    BatchUserInfoTask(FloatWindowButton button, Context context, View view, boolean showDialog, String uids)
    {
        super(context, view, showDialog, uids);
        this.button = button;
    }

    @Override
	public void onResult(boolean successed, Data<GamePlayerListRespBody> data, String msg)
    {
        if(successed && 200 == data.getHead().getSt())
        {
            List list = data.getBody().getUserInfos();
            if(list != null && list.size() > 0)
                button.currentUser = (SimpleUser)list.get(0);
            // This runs even when the list is empty, so the menu still refreshes and pendingUser
            // takes whatever currentUser already held.
            button.updateSpeakMenu(true);
            button.pendingUser = button.currentUser;
        }
        super.onResult(successed, data, msg);
    }

    @Override
	public void onPost(boolean successed, Object result, String msg)
    {
        onResult(successed, (Data)result, msg);
    }
}
