/*
 * Handles the reply to the game column request for the floating window. On status 200 the returned
 * page replaces the column view's guidePage and board 0 is shown. Other statuses toast the server
 * message, after clearing the session key and login flag on 901. The empty view is updated after
 * every reply.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GuidePageRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GameColumnRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class FloatGameColumnTask
        extends GameColumnRequestTask {

    @Override
    public void handleResponse(boolean isSuccess, Data<GuidePageRespBody> response, String msg)
    {
        super.handleResponse(isSuccess, response, msg);
        if (isSuccess) {
            if (200 == response.getHead().getSt()) {
                this.columnView.guidePage = response.getBody();
                // Index 0 shows the first board; FloatGameColumnGuideListTask later fills the
                // guides of a given board index on this same guidePage object.
                this.columnView.setViewData(0);
            } else {
                // 901: the stored login is no longer valid
                if (901 == response.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(this.columnView.context, response.getHead().getMsg());
            }
        }
        this.columnView.updateEmptyView();
        return;
    }

@Override
public void onPost(boolean isSuccess, Object result, String msg){
    // Untyped callback: it casts the result to Data and passes it on to handleResponse.
    this.handleResponse(isSuccess, ((Data)result), msg);
}
    FloatGameColumnTask(com.fenvelio.gamestrategy.constom.window.FloatGameColumnView columnView, android.content.Context ctx, android.view.View loadingView, boolean isShowLoading, String gameId, boolean gameGuide)
    {
        super(ctx, loadingView, isShowLoading, gameId, gameGuide);
        this.columnView = columnView;
        return;
    }
    final com.fenvelio.gamestrategy.constom.window.FloatGameColumnView columnView;
}
