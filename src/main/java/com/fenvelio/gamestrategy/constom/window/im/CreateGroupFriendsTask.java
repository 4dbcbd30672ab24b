/*
 * Loads the current user's friend list for the group-creation picker in FloatCreateGroupListView.
 * On a successful reply with status 200, it stores the list version and copies each returned
 * friend into the owner's dataManager. It then reloads owner.users from that store and rebuilds
 * the adapter. Status 901 clears the stored session and login flag instead. The owner's loading
 * layout is hidden before the superclass handler runs.
 */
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

class CreateGroupFriendsTask extends MyFriendsRequestTask
{

    final FloatCreateGroupListView owner;

    CreateGroupFriendsTask(FloatCreateGroupListView owner, Context context, View loadingView, boolean showDialog)
    {
        super(context, loadingView, showDialog);
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, Data<MyFriendListRespBody> data, String msg)
    {
        if (success)
        {
            if (200 == data.getHead().getSt())
            {
                List list = data.getBody().getFriends();
                // The version string is kept both on the owner as extraText and in preferences
                // under friendVersion. This happens even when the list is empty.
                owner.extraText = data.getBody().getVersion();
                PreferenceUtils.setStringValue("friendVersion", owner.extraText);
                // A null or empty friend list leaves owner.users and the adapter as they were.
                if (list != null && list.size() > 0)
                {
                    for (int i = 0; i < list.size(); i++)
                    {
                        // Only id, photo, nickname, elevel, level and voice are copied, so any
                        // other field of the returned user is not carried into the saved copy.
                        SimpleUser user = new SimpleUser();
                        user.setId(((SimpleUser)list.get(i)).getId());
                        user.setPhoto(((SimpleUser)list.get(i)).getPhoto());
                        user.setNickname(((SimpleUser)list.get(i)).getNickname());
                        user.setElevel(((SimpleUser)list.get(i)).getElevel());
                        user.setLevel(((SimpleUser)list.get(i)).getLevel());
                        user.setVoice(((SimpleUser)list.get(i)).getVoice());
                        owner.dataManager.saveUser(user);
                    }

                    // The list is read back from the friend store after every add, so friends it
                    // already held are included too.
                    owner.users = owner.dataManager.getUsers();
                    // setupAdapter runs after users is replaced, so the adapter is built from the
                    // stored list.
                    owner.setupAdapter();
                }
            } else
            if (901 == data.getHead().getSt())
            {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }
        // The loading indicator is hidden on every path, including when the success flag is false.
        owner.loadingLayout.setVisibility(View.GONE);
        super.onResult(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg)
    {
        // Casts the raw result and forwards it to onResult, where all handling happens.
        onResult(success, (Data) result, msg);
    }
}
