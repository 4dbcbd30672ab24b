/*
 * Handles the reply to a guide request for the floating new-strategy view. On status 200 the
 * guides and download open type from the body are stored on the strategy, and its views are
 * rebuilt. Other statuses toast the server message, and on 901 they also clear the stored session
 * key and login flag.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.NewStrategyRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class FloatNewStrategyTask
        extends NewStrategyRequestTask {

    @Override
    public void onResult(boolean isSuccess,
            Data<NewGuideRespBody> newGuideRespBody, String msg) {
        // The base onResult runs before any view update.
        super.onResult(isSuccess, newGuideRespBody, msg);
        if (isSuccess) {
            if (200 == newGuideRespBody.getHead().getSt()) {
                this.strategy.guides = newGuideRespBody.getBody().getGuides();
                this.strategy.downOpenType = newGuideRespBody.getBody()
                        .getDownOpenType();
                // Runs only after both fields are assigned, so the rebuilt views use the new
                // guides and open type together.
                this.strategy.updateViews();
            } else {
                if (901 == newGuideRespBody.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(this.strategy.context, newGuideRespBody
                        .getHead().getMsg());
            }
        }
        // Called on every path, including failed requests and non-200 statuses.
        this.strategy.hideLoading();
    }

	@Override
	public void onPost(boolean isSuccess, Object result, String msg) {
		this.onResult(isSuccess, (Data<NewGuideRespBody>) result, msg);		
	}

    FloatNewStrategyTask(com.fenvelio.gamestrategy.constom.window.FloatNewStrategy strategy, android.content.Context ctx, android.view.View loadingView, boolean isShowLoading, String categoryId, int page)
    {
        super(ctx, loadingView, isShowLoading, categoryId, page);
        this.strategy = strategy;
        return;
    }
    final com.fenvelio.gamestrategy.constom.window.FloatNewStrategy strategy;

}
