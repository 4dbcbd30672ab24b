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

/**
 * Applies a group rename after the server accepts it, using the name held by this task.
 */
class GroupNameChangeTask extends ChangeGroupNameRequestTask
{

    final FloatGroupInfoView owner;
    final String newName;

    GroupNameChangeTask(FloatGroupInfoView floatgroupinfoview, Context context, View view, boolean flag, String s, String s1, String s2)
    {
        super(context, view, flag, s, s1);
        owner = floatgroupinfoview;
        newName = s2;
    }

    @Override
    public void onResult(boolean flag, Data<CreateGroupChatRespBody> data, String s)
    {
        if (flag)
        {
            if (200 == data.getHead().getSt())
            {
                owner.nickNameText.setText(newName);
                // The payload has the form name$sessionId; listeners split on "$".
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
        super.onResult(flag, data, s);
    }

    @Override
    public void onPost(boolean flag, Object obj, String s)
    {
        onResult(flag, (Data) obj, s);
    }
}
