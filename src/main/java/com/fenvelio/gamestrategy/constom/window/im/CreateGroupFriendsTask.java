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

/**
 * Loads the friend list for group creation and fills the adapter with copies of each user.
 */
class CreateGroupFriendsTask extends MyFriendsRequestTask
{

    final FloatCreateGroupListView owner;

    CreateGroupFriendsTask(FloatCreateGroupListView floatcreategrouplistview, Context context, View view, boolean flag)
    {
        super(context, view, flag);
        owner = floatcreategrouplistview;
    }

    @Override
    public void onResult(boolean flag, Data<MyFriendListRespBody> data, String s)
    {
        if (flag)
        {
            if (200 == data.getHead().getSt())
            {
                List list = ((MyFriendListRespBody)data.getBody()).getFriends();
                // The returned version is saved to preferences whenever status is 200, even when
                // the list is empty.
                owner.extraText = ((MyFriendListRespBody)data.getBody()).getVersion();
                PreferenceUtils.setStringValue("friendVersion", owner.extraText);
                if (list != null && list.size() > 0)
                {
                    for (int i = 0; i < list.size(); i++)
                    {
                        // Each user is copied field by field, so only id, photo, nickname, elevel,
                        // level and voice reach the adapter.
                        SimpleUser simpleuser = new SimpleUser();
                        simpleuser.setId(((SimpleUser)list.get(i)).getId());
                        simpleuser.setPhoto(((SimpleUser)list.get(i)).getPhoto());
                        simpleuser.setNickname(((SimpleUser)list.get(i)).getNickname());
                        simpleuser.setElevel(((SimpleUser)list.get(i)).getElevel());
                        simpleuser.setLevel(((SimpleUser)list.get(i)).getLevel());
                        simpleuser.setVoice(((SimpleUser)list.get(i)).getVoice());
                        owner.dataManager.saveUser(simpleuser);
                    }

                    // The list is read back from the friend store after every add, so friends it
                    // already held are included too.
                    owner.users = owner.dataManager.getUsers();
                    owner.setupAdapter();
                }
            } else
            if (901 == data.getHead().getSt())
            {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }
        // The loading indicator is hidden on every path, including when the flag is false.
        owner.loadingLayout.setVisibility(View.GONE);
        super.onResult(flag, data, s);
    }

    @Override
    public void onPost(boolean flag, Object obj, String s)
    {
        onResult(flag, (Data) obj, s);
    }
}
