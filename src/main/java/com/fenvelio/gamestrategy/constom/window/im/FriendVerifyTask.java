/*
 * Handles the reply to a friend verification request made from FloatAddVerifyView. onPost casts
 * the raw result and passes it to handleResponse. On status 200, the body's isFriends value goes
 * to owner.finishVerify; other statuses show the head message as a toast. The superclass handler
 * runs last.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.SimpleIdReqBody;
import com.fenvelio.gamestrategy.task.VerificationFriendReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;

class FriendVerifyTask extends VerificationFriendReqTask
{

    final FloatAddVerifyView owner;

    FriendVerifyTask(FloatAddVerifyView owner, Context context, View loadingLayout, boolean isRequest, String friendId, String phoneNo, String requestType)
    {
        super(context, loadingLayout, isRequest, friendId, phoneNo, requestType);
        this.owner = owner;
    }

    @Override
    public void handleResponse(boolean success, Data<SimpleIdReqBody> data, String msg)
    {
        // When the success flag is false, no status is read and only the superclass handler runs.
        if (success)
        {
            if (200 == data.getHead().getSt())
            {
                owner.finishVerify(data.getBody().getIsFriends());
            } else
            {
                if (803 == data.getHead().getSt())
                {
                    // Status 803 also closes friends window 4 before the toast. No status in this
                    // handler clears the session.
                    FriendsWindowManager.removeBigWindow(owner.context, 4, true, false);
                }
                CommonUtility.showToast(owner.context, data.getHead().getMsg());
            }
        }
        super.handleResponse(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg)
    {
        handleResponse(success, (Data) result, msg);
    }
}
