/*
 * Handles the reply to the floating gift list request. On status 200 the returned packs are handed
 * to the gift list view. Otherwise the server message is toasted, and on 901 the stored session
 * key and login flag are also cleared. The view is refreshed after every reply, including failed
 * ones.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.AllPackRespBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GiftMainRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class FloatGiftListTask
    extends GiftMainRequestTask  {
	
	@Override
	public void handleResponse(boolean isSuccess, Data<AllPackRespBody> response, String msg)
    {
        super.handleResponse(isSuccess, response, msg);
        if (isSuccess) {
            if (200 == response.getHead().getSt()) {
                this.giftListView.setViewData(response.getBody().getPacks());
            } else {
                if (901 == response.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(this.giftListView.context, response.getHead().getMsg());
            }
        }
        // Runs after every reply, successful or not, and after any setViewData call, so refresh
        // always sees the latest packs.
        this.giftListView.refresh();
        return;
    }
	
	@Override
    public void onPost(boolean isSuccess, Object result, String msg){
		// Untyped callback entry point; it casts the result and forwards it to handleResponse.
		this.handleResponse(isSuccess, (Data<AllPackRespBody>)result, msg);		
	}

    FloatGiftListTask(com.fenvelio.gamestrategy.constom.window.FloatGiftListView giftListView, android.content.Context ctx, android.view.View loadingView, boolean isShowLoading, String gameId, int page)
    {
        super(ctx, loadingView, isShowLoading, gameId, page);
        this.giftListView = giftListView;
        return;
    }
    final com.fenvelio.gamestrategy.constom.window.FloatGiftListView giftListView;
}
