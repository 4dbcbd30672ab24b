/*
 * Refreshes the call duration text of a FloatSendMessageView. Message 100 sets giftDesc to
 * GlobalApplication.callPhoneTime formatted by CommonUtility.formatterSecond, and other codes are
 * ignored.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.os.Handler;
import android.os.Message;

import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * 描述： 更新通话时长
 */
class SendMessageClockHandler  extends Handler {

    final FloatSendMessageView sendMessageView;

    SendMessageClockHandler(FloatSendMessageView sendMessageView) {
        this.sendMessageView = sendMessageView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                sendMessageView.giftDesc.setText(CommonUtility.formatterSecond(GlobalApplication.callPhoneTime));
        }

    }
}
