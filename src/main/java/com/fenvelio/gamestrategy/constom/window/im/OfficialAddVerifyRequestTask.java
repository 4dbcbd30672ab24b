/*
 * Sends a friend verification request through VerificationFriendReqTask and reports the reply to a
 * FloatOfficalAddVerifyView. Status 200 passes the returned isFriends value to handleSubmit. Any
 * other status shows the server's message as a toast.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.SimpleIdReqBody;
import com.fenvelio.gamestrategy.task.VerificationFriendReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;

/**
 * 描述： 申请好友请求
 */
class OfficialAddVerifyRequestTask extends VerificationFriendReqTask {

    final FloatOfficalAddVerifyView verifyView;

    OfficialAddVerifyRequestTask(FloatOfficalAddVerifyView verifyView, Context context, View loadingView, boolean loading, String friendId, String phoneNo, String requestType) {
        super(context, loadingView, loading, friendId, phoneNo, requestType);

        this.verifyView = verifyView;
    }

    @Override
    public void handleResponse(boolean success, Data<SimpleIdReqBody> data, String msg) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                verifyView.handleSubmit(data.getBody().getIsFriends());
            } else {
                if(803 == data.getHead().getSt()){
                    // Status 803 also closes a window through FriendsWindowManager before the
                    // toast is shown.
                    FriendsWindowManager.removeBigWindow(verifyView.context,4,true,false);
                }
                CommonUtility.showToast(verifyView.context, data.getHead().getMsg());
            }
        }

        // The superclass handler runs last, for success and failure alike, after the view has
        // reacted.
        super.handleResponse(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg) {
        handleResponse(success, (Data) result, msg);

    }
}
