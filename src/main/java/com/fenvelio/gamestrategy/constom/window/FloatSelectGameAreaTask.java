/*
 * Handles the reply to the game area request of the floating select-area view. On status 200 the
 * returned zone list is stored on the view and shown. Other statuses toast the server message,
 * clear the login state on 901 and hide the view's loading layout. The base handling runs last for
 * every reply.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GameAreaListRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GetGameAreaTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class FloatSelectGameAreaTask extends GetGameAreaTask {

    @Override
    public void handleResponse(boolean isSuccess, Data<GameAreaListRespBody> response, String msg)
    {
        if (isSuccess) {
            if (200 == response.getHead().getSt()) {
                // zones is assigned before showZones is called, so the view holds the new list
                // when it is asked to show it.
                this.areaView.zones = response.getBody().getGameZoneList();
                this.areaView.showZones();
            } else {
                if (901 == response.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(this.areaView.context, response.getHead().getMsg());
                // Only the non-200 path hides the loading layout in this method.
                this.areaView.loadingLayout.setVisibility(android.view.View.GONE);
            }
        }
        super.handleResponse(isSuccess, response, msg);
        return;
    }

    @Override
    public void onPost(boolean isSuccess, Object result, String msg) {
        this.handleResponse(isSuccess, (Data<GameAreaListRespBody>)result, msg);
    }

    FloatSelectGameAreaTask(com.fenvelio.gamestrategy.constom.window.FloatSelectGameAreaView areaView, android.content.Context ctx, android.view.View loadingView, boolean isShowLoading, int gameId, String type)
    {
        super(ctx, loadingView, isShowLoading, gameId, type);
        this.areaView = areaView;
        return;
    }
    final com.fenvelio.gamestrategy.constom.window.FloatSelectGameAreaView areaView;
}
