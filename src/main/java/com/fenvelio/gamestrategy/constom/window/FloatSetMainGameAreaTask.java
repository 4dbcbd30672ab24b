/*
 * Handles the reply to the game area request of the floating settings view, in the same way
 * FloatSelectGameAreaTask does for the select-area view. On status 200 the zone list is stored on
 * the view and showAreas displays it. Other statuses toast the server message, clear the stored
 * session key and login flag on 901, and hide the view's loading layout. The base handling runs
 * after the view update.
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

class FloatSetMainGameAreaTask extends GetGameAreaTask {

    @Override
    public void handleResponse(boolean isSuccess, Data<GameAreaListRespBody> response, String msg)
    {
    	if (isSuccess) {
			if (200 == response.getHead().getSt()) {
				this.mainView.zones = response.getBody().getGameZoneList();
				this.mainView.showAreas();
			} else {
				if (901 == response.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				CommonUtility.showToast(this.mainView.context, response.getHead().getMsg());
				// The loading layout is hidden in this method only when the status is not 200.
				this.mainView.loadingLayout.setVisibility(android.view.View.GONE);
			}
		}
		super.handleResponse(isSuccess, response, msg);
        return;
    }
    
    @Override
    public void onPost(boolean isSuccess, Object result, String msg){
    	this.handleResponse(isSuccess, (Data<GameAreaListRespBody>)result, msg);
    }

    FloatSetMainGameAreaTask(com.fenvelio.gamestrategy.constom.window.FloatSetMainView mainView, android.content.Context ctx, android.view.View loadingView, boolean isShowLoading, int gameId, String type)
    {
        super(ctx, loadingView, isShowLoading, gameId, type);
        this.mainView = mainView;
        return;
    }
    final com.fenvelio.gamestrategy.constom.window.FloatSetMainView mainView;
}
