/*
 * Handles the reply to the home column page request in the floating home view and chooses between
 * offline and online loading. On status 200 the returned page is stored on the view and then
 * passed to loadOfflineData or loadOnline, depending on the offline flag. In offline mode,
 * failures add an offline_fail toast. Other statuses toast the server message and clear the login
 * state on 901. finishLoading runs after every reply.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GuidePageRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GameColumnRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class FloatHomeColumnTask
    extends GameColumnRequestTask {

	@Override
	public void handleResponse(boolean isSuccess, Data<GuidePageRespBody> response, String msg){
		super.handleResponse(isSuccess, response, msg);
		if(isSuccess){
			if(200 == response.getHead().getSt()){
				this.homeColumnView.guidePage = response.getBody();
				if(this.offline){
					try {
						// Any exception from the offline load is caught and dropped, so
						// finishLoading below still runs.
						this.homeColumnView.loadOfflineData(this.homeColumnView.guidePage);
					} catch (Exception e) {
					}
				}else{
					this.homeColumnView.loadOnline();
				}
				
			}else{
				// In offline mode a non-200 reply shows two toasts: offline_fail first, then the
				// server message.
				if(this.offline){
					CommonUtility.showToast(this.homeColumnView.context, this.homeColumnView.context.getString(R.string.offline_fail));
				}
				if(901 == response.getHead().getSt()){
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				CommonUtility.showToast(this.homeColumnView.context, response.getHead().getMsg());
			}
		}else if(this.offline){
			CommonUtility.showToast(this.homeColumnView.context, this.homeColumnView.context.getString(R.string.offline_fail));
		}
		this.homeColumnView.finishLoading();
	}

	@Override
    public void onPost(boolean isSuccess, Object result, String msg){
		this.handleResponse(isSuccess, (Data<GuidePageRespBody>)result, msg);		
	}
	
    FloatHomeColumnTask(com.fenvelio.gamestrategy.constom.window.FloatHomeColumnView homeColumnView, android.content.Context ctx, android.view.View loadingView, boolean isShowLoading, String gameId, boolean gameGuide, boolean offline)
    {
        super(ctx, loadingView, isShowLoading, gameId, gameGuide);
        this.homeColumnView = homeColumnView;
        this.offline = offline;
        return;
    }
    
    final boolean offline;
    final com.fenvelio.gamestrategy.constom.window.FloatHomeColumnView homeColumnView;
}
