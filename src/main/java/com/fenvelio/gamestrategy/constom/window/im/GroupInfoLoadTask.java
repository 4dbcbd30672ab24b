package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GroupInfoRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Loads group details into the owner and refreshes its view on success.
 */
class GroupInfoLoadTask extends GroupInfoRequestTask
{

    final FloatGroupInfoView owner;

    GroupInfoLoadTask(FloatGroupInfoView floatgroupinfoview, Context context, View view, boolean flag, String s)
    {
        super(context, view, flag, s);
        owner = floatgroupinfoview;
    }

    @Override
    public void handleResponse(boolean flag, Data<CreateGroupChatRespBody> data, String s)
    {
        if (flag)
        {
            if (200 == data.getHead().getSt())
            {
                owner.group = ((CreateGroupChatRespBody)data.getBody()).getGroupInfo();
                owner.refreshView();
            } else
            if (901 == data.getHead().getSt())
            {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }
        super.handleResponse(flag, data, s);
    }

    @Override
    public void onPost(boolean flag, Object obj, String s)
    {
        handleResponse(flag, (Data) obj, s);
    }
}
