package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.SimpleIdReqBody;
import com.fenvelio.gamestrategy.task.VerificationFriendReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;

/**
 * Callback for a friend verification request; on success it updates the owner's friend state.
 */
class FriendVerifyTask extends VerificationFriendReqTask
{

    final FloatAddVerifyView owner;

    FriendVerifyTask(FloatAddVerifyView floataddverifyview, Context context, View view, boolean flag, String s, String s1, String s2)
    {
        super(context, view, flag, s, s1, s2);
        owner = floataddverifyview;
    }

    @Override
    public void handleResponse(boolean flag, Data<SimpleIdReqBody> data, String s)
    {
        // When the flag is false, no status is read and only the superclass handler runs.
        if (flag)
        {
            if (200 == data.getHead().getSt())
            {
                owner.finishVerify(((SimpleIdReqBody)data.getBody()).getIsFriends());
            } else
            {
                // Status 803 closes friends window 4 before showing the server message.
                if (803 == data.getHead().getSt())
                {
                    FriendsWindowManager.removeBigWindow(owner.context, 4, true, false);
                }
                CommonUtility.showToast(owner.context, data.getHead().getMsg());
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
