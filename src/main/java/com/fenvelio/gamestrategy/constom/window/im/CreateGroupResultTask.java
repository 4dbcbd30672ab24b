package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.CreateGroupChatRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;

import java.util.List;

/**
 * On a successful group creation, builds a chat entry for the new group, announces it and stores
 * the group.
 */
class CreateGroupResultTask extends CreateGroupChatRequestTask
{

    final FloatCreateGroupListView owner;

    CreateGroupResultTask(FloatCreateGroupListView floatcreategrouplistview, Context context, View view, boolean flag, String s, String s1, List list, String s2)
    {
        super(context, view, flag, s, s1, list, s2);
        owner = floatcreategrouplistview;
    }

    @Override
    public void onResult(boolean flag, Data<CreateGroupChatRespBody> data, String s)
    {
        // The flag is not checked, so a failed call still needs non-null data and head.
        if (200 == data.getHead().getSt())
        {
            SimpleGroup simplegroup = ((CreateGroupChatRespBody)data.getBody()).getGroupInfo();
            SimpleUser simpleuser = new SimpleUser();
            simpleuser.setId(simplegroup.getGroupId());
            simpleuser.setPhoto(simplegroup.getGroupLogo());
            simpleuser.setNickname(simplegroup.getGroupName());
            // Type "2" marks this entry as a group rather than a single user for the speak-state
            // listeners.
            simpleuser.setFloatChoseType("2");
            // Friends window 3 is closed before the notification is posted and the group is saved
            // locally.
            FriendsWindowManager.removeBigWindow(owner.context, 3, false, true);
            NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.SLEECT_SPEAK_STATE", simpleuser);
            GroupDao.getInstance().saveGroup(simplegroup);
        } else
        {
            if (901 == data.getHead().getSt())
            {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
            CommonUtility.showToast(owner.context, data.getHead().getMsg());
        }
        super.onResult(flag, data, s);
    }

    @Override
    public void onPost(boolean flag, Object obj, String s)
    {
        onResult(flag, (Data) obj, s);
    }
}
