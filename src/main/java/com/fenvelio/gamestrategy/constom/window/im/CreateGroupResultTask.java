/*
 * Handles the reply to creating a new group chat from FloatCreateGroupListView. On status 200 it
 * wraps the returned group as a SimpleUser with float choose type "2" and closes friends window 3.
 * It then posts that user under the SLEECT_SPEAK_STATE notification and saves the group through
 * GroupDao. Any other status shows the head message as a toast, clearing the session first on 901.
 * onPost casts the raw result and routes it here, and the superclass handler runs last.
 */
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

class CreateGroupResultTask extends CreateGroupChatRequestTask
{

    final FloatCreateGroupListView owner;

    CreateGroupResultTask(FloatCreateGroupListView owner, Context context, View loadingView, boolean isShowLoading, String groupName, String logo, List identity, String groupId)
    {
        super(context, loadingView, isShowLoading, groupName, logo, identity, groupId);
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, Data<CreateGroupChatRespBody> data, String msg)
    {
        // The success flag is not checked, so a failed call still needs non-null data and head.
        if (200 == data.getHead().getSt())
        {
            SimpleGroup group = data.getBody().getGroupInfo();
            // The group's id, logo and name fill the user's id, photo and nickname. Listeners of
            // the notification therefore receive the group in the same shape as a single contact.
            SimpleUser user = new SimpleUser();
            user.setId(group.getGroupId());
            user.setPhoto(group.getGroupLogo());
            user.setNickname(group.getGroupName());
            user.setFloatChoseType("2");
            FriendsWindowManager.removeBigWindow(owner.context, 3, false, true);
            // The notification carries the SimpleUser built above, not the SimpleGroup, which is
            // only passed to GroupDao.
            NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.SLEECT_SPEAK_STATE", user);
            GroupDao.getInstance().saveGroup(group);
        } else
        {
            if (901 == data.getHead().getSt())
            {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
            // The toast is shown for every status other than 200, including 901 after the session
            // is cleared.
            CommonUtility.showToast(owner.context, data.getHead().getMsg());
        }
        super.onResult(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg)
    {
        onResult(success, (Data) result, msg);
    }
}
