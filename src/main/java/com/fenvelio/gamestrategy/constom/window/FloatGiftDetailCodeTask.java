/*
 * Handles the reply to a gift code request made from the floating gift detail view. On status 200
 * the first returned pack, if there is one, replaces the view's pack and is rebound, and the
 * returned pack code is copied to the clipboard with a confirmation toast. On 511 the user is sent
 * to a login screen. Every non-200 status ends with the server message as a toast. The base
 * handling runs last for every reply.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.OurGameActivity;
import com.fenvelio.gamestrategy.activity.SelectLoginActivity;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GetGiftCodeBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GetGiftCodeRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class FloatGiftDetailCodeTask extends GetGiftCodeRequestTask {

    @Override
    @SuppressLint("NewApi")
	public void handleResponse(boolean isSuccess, Data<GetGiftCodeBody> response, String msg)
    {
		if (isSuccess) {
			if (200 == response.getHead().getSt()) {
				// Both the body and its pack list are checked, and an empty list leaves the
				// current pack and its display unchanged.
				if ((response.getBody() != null && response.getBody().getPacks() != null)) {
					if (response.getBody().getPacks().size() > 0) {
						this.giftDetailView.pack = response.getBody().getPacks().get(0);
						this.giftDetailView.bindData();
					}
				}
				// The copy does not depend on packs being present; it runs whenever the body is
				// non-null.
				if (response.getBody() != null) {
					CommonUtility.setClipBoard(this.giftDetailView.context, response.getBody().getPackcode());
					CommonUtility.showToast(this.giftDetailView.context,
							this.giftDetailView.context.getString(R.string.code_has_already_copy));
				}
			} else {
				if (901 == response.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				// 511: login required, open the login screen
				if (511 == response.getHead().getSt()) {
					// Only the login flag is cleared here; the session key is cleared only on 901.
					PreferenceUtils.setBooleanValue("hasLogin", false);
					Intent intent = new Intent();
					// The has_account string resource picks the target: "Y" opens OurGameActivity
					// with the game path, screen type, game id and app name taken from resources,
					// and any other value opens SelectLoginActivity.
					if ("Y".equals(this.giftDetailView.context.getString(R.string.has_account))) {
						intent.setClass(this.giftDetailView.context,
								OurGameActivity.class);
						intent.putExtra("htmlFileUrl", this.giftDetailView.context.getString(R.string.game_path));
						intent.putExtra("screen", this.giftDetailView.context.getString(R.string.screen_type));
						intent.putExtra("gid", this.giftDetailView.context.getString(R.string.game_id));
						intent.putExtra("appName", this.giftDetailView.context.getString(R.string.part_app_name));
					} else {
						intent.setClass(this.giftDetailView.context,
								SelectLoginActivity.class);
					}
					// FLAG_ACTIVITY_NEW_TASK is needed because the
					// window's context may not be an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.giftDetailView.context.startActivity(intent);
				}
				// Shown for every non-200 status, including after the login screen has been
				// started.
				CommonUtility.showToast(this.giftDetailView.context, response.getHead().getMsg());
			}
		}
        super.handleResponse(isSuccess, response, msg);
        return;
    }

	@Override
	public void onPost(boolean isSuccess, Object result, String msg) {
		this.handleResponse(isSuccess, (Data<GetGiftCodeBody>)result, msg);		
	}

    FloatGiftDetailCodeTask(com.fenvelio.gamestrategy.constom.window.FloatGiftDetailView giftDetailView, android.content.Context ctx, android.view.View loadingView, boolean isShowLoading, String packId, int mode)
    {
        super(ctx, loadingView, isShowLoading, packId, mode);
        this.giftDetailView = giftDetailView;
        return;
    }
    final com.fenvelio.gamestrategy.constom.window.FloatGiftDetailView giftDetailView;
}
