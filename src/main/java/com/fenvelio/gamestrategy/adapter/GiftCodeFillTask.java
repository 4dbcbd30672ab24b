/*
 * Handles the reply to a gift-code query made by GiftCodeQueryClickListener. On status 200 with a
 * body, the code is written into the listener's input field and copied to the clipboard. Any other
 * status shows the server message, and 901 also clears the saved session and the login flag. The
 * base handleResponse runs afterwards in every case.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GetGiftCodeBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GetGiftCodeRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class GiftCodeFillTask extends GetGiftCodeRequestTask {

	final GiftCodeQueryClickListener owner;
	
	GiftCodeFillTask(GiftCodeQueryClickListener owner, Context context, View basicView, boolean showProgress,
			String packId, int mode) {
		super(context, basicView, showProgress, packId, mode);
		this.owner = owner;
	}

	@Override
	public void handleResponse(boolean result, Data<GetGiftCodeBody> data, String msg) {
		if (result) {
			if (200 == data.getHead().getSt()) {
				if (data.getBody() != null) {
					owner.codeInput.setText(data.getBody().getPackcode());
					CommonUtility.setClipBoard(owner.context, data.getBody().getPackcode());
				}
			} else {
				if (901 == data.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				CommonUtility.showToast(owner.context, data.getHead().getMsg());
			}
		}
		super.handleResponse(result, data, msg);
	}

	@Override
	public void onPost(boolean result, Object response, String msg) {
		// The raw response is cast and routed through handleResponse.
		handleResponse(result, (Data<GetGiftCodeBody>) response, msg);
	}
}
