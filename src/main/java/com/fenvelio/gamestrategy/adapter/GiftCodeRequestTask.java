/*
 * Reply handler for the gift-code request started by GiftCodeClickListener; it reaches the code
 * field and context through that parent listener.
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

class GiftCodeRequestTask extends GetGiftCodeRequestTask {
    final GiftCodeClickListener parent;

    GiftCodeRequestTask(GiftCodeClickListener parent, Context context,
            View targetView, boolean hasDialog, String packId, int mode) {
        super(context, targetView, hasDialog, packId, mode);
        this.parent = parent;
    }

    @Override
    public void handleResponse(boolean isSuccess, Data<GetGiftCodeBody> data,
            String errorInfo) {
        if (isSuccess) {
            if (200 == data.getHead().getSt()) {
                // A 200 reply with no body changes nothing. Otherwise the code is put in the field
                // and also copied to the clipboard.
                if (data.getBody() != null) {
                    parent.codeView.setText(data.getBody().getPackcode());
                    CommonUtility.setClipBoard(parent.context, data.getBody().getPackcode());
                }
            } else {
                // Status 901 clears the stored session key and the hasLogin flag. Every non-200
                // status then shows the server message.
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(parent.context, data.getHead().getMsg());
            }
        }
        // Runs after the local handling, whatever the outcome.
        super.handleResponse(isSuccess, data, errorInfo);
    }
}
