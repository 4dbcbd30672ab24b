package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GetGiftCodeBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GetGiftCodeRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * On status 200 the code is put in the input box and copied; status 901 also clears the session.
 */
class GiftCodeFillTask extends GetGiftCodeRequestTask {

	final GiftCodeQueryClickListener owner;
	
	GiftCodeFillTask(GiftCodeQueryClickListener owner, Context paramContext, View paramView, boolean paramBoolean,
			String paramString, int paramInt) {
		super(paramContext, paramView, paramBoolean, paramString, paramInt);
		this.owner = owner;
	}

	@Override
	public void handleResponse(boolean paramBoolean, Data<GetGiftCodeBody> paramT, String msg) {
		if (paramBoolean) {
			if (200 == paramT.getHead().getSt()) {
				if (paramT.getBody() != null) {
					owner.codeInput.setText(paramT.getBody().getPackcode());
					CommonUtility.setClipBoard(owner.context, paramT.getBody().getPackcode());
				}
			} else {
				if (901 == paramT.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				// Other statuses only show the server message.
				CommonUtility.showToast(owner.context, paramT.getHead().getMsg());
			}
		}
		super.handleResponse(paramBoolean, paramT, msg);
	}

	@Override
	public void onPost(boolean result, Object response, String msg) {
		handleResponse(result, (Data<GetGiftCodeBody>) response, msg);
	}
}
