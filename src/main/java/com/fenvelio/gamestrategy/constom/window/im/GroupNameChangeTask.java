/*
 * Renames a group from FloatGroupInfoView and reflects the result. On status 200 the new name is
 * written to the owner's name text and posted as CHANGE_GROUP_NAME. Other statuses show the head
 * message as a toast, clearing the session on 901.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.ChangeGroupNameRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class GroupNameChangeTask extends ChangeGroupNameRequestTask
{

    final FloatGroupInfoView owner;
    final String newName;

    GroupNameChangeTask(FloatGroupInfoView owner, Context context, View loadingView, boolean showDialog, String groupName, String groupId, String newName)
    {
        super(context, loadingView, showDialog, groupName, groupId);
        this.owner = owner;
        // newName is kept apart from the groupName given to the superclass, and only newName is
        // used when the reply arrives.
        this.newName = newName;
    }

    @Override
    public void onResult(boolean success, Data<CreateGroupChatRespBody> data, String msg)
    {
        if (success)
        {
            if (200 == data.getHead().getSt())
            {
                owner.nickNameText.setText(newName);
                // The payload joins the name and session id with $. For example, newName "Raid"
                // with sessionId "12" posts "Raid$12".
                NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", (new StringBuilder()).append(newName).append("$").append(owner.sessionId).toString());
            } else
            {
                if (901 == data.getHead().getSt())
                {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(owner.context, data.getHead().getMsg());
            }
        }
        super.onResult(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg)
    {
        onResult(success, (Data) result, msg);
    }
}
