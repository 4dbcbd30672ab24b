/*
 * Loads a group's details for FloatGroupInfoView. On a successful reply with status 200, the
 * returned group info replaces owner.group and refreshView redraws the view from it. On 901 the
 * stored session key and login flag are cleared. No toast is shown for failure statuses, and the
 * superclass handler runs afterwards.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GroupInfoRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class GroupInfoLoadTask extends GroupInfoRequestTask
{

    final FloatGroupInfoView owner;

    GroupInfoLoadTask(FloatGroupInfoView owner, Context context, View basicView, boolean showProgress, String groupId)
    {
        super(context, basicView, showProgress, groupId);
        this.owner = owner;
    }

    @Override
    public void handleResponse(boolean success, Data<CreateGroupChatRespBody> data, String msg)
    {
        if (success)
        {
            if (200 == data.getHead().getSt())
            {
                owner.group = data.getBody().getGroupInfo();
                // refreshView is called after group is assigned, so it draws the new info.
                owner.refreshView();
            } else
            if (901 == data.getHead().getSt())
            {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }
        super.handleResponse(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg)
    {
        handleResponse(success, (Data) result, msg);
    }
}
