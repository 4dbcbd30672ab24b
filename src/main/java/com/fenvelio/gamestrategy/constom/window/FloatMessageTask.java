/*
 * Handles the floating-message count reply. A successful call with head status 200 stores the
 * counts on the button and refreshes its notification state. Any other status shows the server
 * message as a toast, and 901 also clears the saved session key and login flag. The base onResult
 * runs afterwards in every case.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.FloatMessageRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.FloatDataCollectTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class FloatMessageTask extends FloatDataCollectTask {
    final FloatWindowButton button;

    FloatMessageTask(FloatWindowButton button, Context context, View view, boolean isShowLoading, String gameId, String gamePkg)
    {
        super(context, view, isShowLoading, gameId, gamePkg);
        this.button = button;
    }

    @Override
	public void onResult(boolean successed, Data<FloatMessageRespBody> data, String msg)
    {
        // Because the ifs are nested, a failed call skips both branches and goes straight to the
        // base handler.
        if(successed)
        if(200 != data.getHead().getSt())
        {
        	if(901 == data.getHead().getSt()) {
        		PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
        		PreferenceUtils.setBooleanValue("hasLogin", false);
        	}
            CommonUtility.showToast(button.context, data.getHead().getMsg());
        }else {
        	button.messageCounts = data.getBody().getMessageCounts();
            if(button.messageCounts != null && button.messageCounts.size() > 0) {
                // refreshNotifyState takes no index, so three count entries mean three calls.
                for(int i = 0; i < button.messageCounts.size(); i++)
                	button.refreshNotifyState();

            }
        }
        super.onResult(successed, data, msg);
    }

    @Override
	public void onPost(boolean successed, Object result, String msg)
    {
        onResult(successed, (Data)result, msg);
    }
}
