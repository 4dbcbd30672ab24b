/*
 * On a successful 200 reply, makes the returned group the button's current speaker. It builds a
 * SimpleUser from the group's id, logo and name with choose type "2" and saves it through
 * SpeakerDao. It then refreshes the speak menu and points pendingUser at the new user.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.data.SpeakerDao;
import com.fenvelio.gamestrategy.task.GroupInfoRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class GroupInfoTask extends GroupInfoRequestTask {
    final FloatWindowButton button;

    GroupInfoTask(FloatWindowButton button, Context context, View view, boolean showProgress, String groupId)
    {
        super(context, view, showProgress, groupId);
        this.button = button;
    }

    @Override
	public void handleResponse(boolean successed, Data<CreateGroupChatRespBody> data, String msg)
    {
        if(successed && 200 == data.getHead().getSt())
        {
            SimpleGroup group = data.getBody().getGroupInfo();
            // A new SimpleUser replaces currentUser, and the later assignment makes pendingUser
            // refer to this same object.
            button.currentUser = new SimpleUser();
            button.currentUser.setId(group.getGroupId());
            button.currentUser.setPhoto(group.getGroupLogo());
            button.currentUser.setNickname(group.getGroupName());
            button.currentUser.setFloatChoseType("2");
            // userId falls back to an empty string and the "top==" + pkg value to "-1" when they
            // are unset.
            SpeakerDao.getInstance(button.context).saveSpeaker(PreferenceUtils.getStringValue("userId", ""), button.currentUser.getId(), button.currentUser.getNickname(), button.currentUser.getPhoto(), PreferenceUtils.getStringValue("top==" + button.pkg, "-1"), button.currentUser.getFloatChoseType());
            button.updateSpeakMenu(true);
            button.pendingUser = button.currentUser;
        }
        super.handleResponse(successed, data, msg);
    }

    @Override
	public void onPost(boolean successed, Object result, String msg)
    {
        handleResponse(successed, (Data)result, msg);
    }
}
