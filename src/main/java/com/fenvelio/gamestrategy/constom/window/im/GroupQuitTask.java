/*
 * Sends a quit-group request from FloatGroupInfoView and, on success, removes the local data for
 * that group and the current user. With status 200 it closes speak windows 4 and 2. It then
 * deletes the speaker, group, membership, recent conversation and chat messages keyed by
 * owner.sessionId and the stored userId, and posts CHANGE_GROUP_NAME with an empty name. Status
 * 901 clears the session instead, and no toast is shown.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.data.GroupMemberDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.data.SpeakerDao;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.QuitGroupRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

import java.util.List;

class GroupQuitTask extends QuitGroupRequestTask
{

    final FloatGroupInfoView owner;

    GroupQuitTask(FloatGroupInfoView owner, Context context, View loadingView, boolean cancelable, List members, String groupId)
    {
        super(context, loadingView, cancelable, members, groupId);
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, Data<Body> data, String msg)
    {
        if (success)
        {
            if (200 == data.getHead().getSt())
            {
                // The userId is read once here and reused by the later deletes; deleteSpeaker
                // reads it again from preferences.
                String userId = PreferenceUtils.getStringValue("userId", "");
                SpeakWindowManager.removeBigWindow(owner.context, 4, true, false);
                SpeakWindowManager.removeBigWindow(owner.context, 2, true, false);
                SpeakerDao.getInstance(owner.context).deleteSpeaker(owner.sessionId, PreferenceUtils.getStringValue("userId", ""));
                GroupDao.getInstance().deleteGroup(owner.sessionId);
                GroupMemberDao.getInstance().deleteGroupMember(owner.sessionId, userId);
                RecentConversationDao.getInstance(owner.context).deleteConversation(owner.sessionId, userId);
                // ChatMessageDao takes userId first and sessionId second, the reverse of
                // RecentConversationDao's argument order.
                ChatMessageDao.getInstance(owner.context).deleteConversation(userId, owner.sessionId);
                // The payload is "$" followed by the session id, for example "$12", the same shape
                // a rename to an empty name would have.
                NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", (new StringBuilder()).append("$").append(owner.sessionId).toString());
            } else
            if (901 == data.getHead().getSt())
            {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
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
