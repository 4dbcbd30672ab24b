/*
 * Handles the reply to a create-group-chat request made for FloatAddGroupMembersListView. On
 * status 200, onResult closes speak windows 7 and 4 and opens window 4 again from the owner's
 * chatId and user. Any other status shows the head message as a toast. The superclass handler runs
 * last on every path.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.CreateGroupChatRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

import java.util.List;

class AddGroupMembersTask extends CreateGroupChatRequestTask
{

    final FloatAddGroupMembersListView owner;

    AddGroupMembersTask(FloatAddGroupMembersListView owner, Context context, View loadingView, boolean isShowLoading, String groupName, String logo, List identity,
            String groupId)
    {
        super(context, loadingView, isShowLoading, groupName, logo, identity, groupId);
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, Data<CreateGroupChatRespBody> data, String msg)
    {
        // Unlike the sibling tasks, the success flag is not checked here, so data and its head must be
        // non-null even on failure.
        if (200 == data.getHead().getSt())
        {
            // Window 4 is removed and then created afresh, so the new window is built from the
            // owner's current chatId and user.
            SpeakWindowManager.removeBigWindow(owner.context, 7, true, false);
            SpeakWindowManager.removeBigWindow(owner.context, 4, true, false);
            SpeakWindowManager.createBigWindow(owner.getContext(), owner.chatId, "", owner.user, 4, true);
        } else
        {
            if (901 == data.getHead().getSt())
            {
                // Status 901 clears the stored session key and the hasLogin flag before the toast.
                // The toast shows the head message for every status other than 200.
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
            CommonUtility.showToast(owner.context, data.getHead().getMsg());
        }
        // The superclass handler runs after the owner-specific handling, whatever the status.
        super.onResult(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg)
    {
        // onPost is the entry point for the request's result. It only casts and forwards, so all
        // handling lives in onResult.
        onResult(success, (Data) result, msg);
    }
}
