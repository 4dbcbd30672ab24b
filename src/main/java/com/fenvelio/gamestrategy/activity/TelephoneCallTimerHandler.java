/*
 * Drives the in-call display from messages sent to the activity's handler. A what of 100 shows
 * GlobalApplication.callPhoneTime, formatted, in the title and, when both its views and manager
 * exist, in the notification; it then rebroadcasts it as CALL_PHONE_TIME. A what of 200 ends the
 * call only if no time has been counted. It does so by sending the CALL_PHONE_END broadcast that
 * TelephoneCallReceiver handles, stopping the timer and posting an end notice. Any other code is
 * ignored.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.CommonUtility;

class TelephoneCallTimerHandler extends Handler {
    final TelephoneCallActivity activity;

    TelephoneCallTimerHandler(TelephoneCallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // call timer tick
            case 100:
                // The same formatted string goes to the title and to the notification body.
                this.activity.titleCenterText
                        .setText(CommonUtility.formatterSecond(GlobalApplication.callPhoneTime));
                if ((activity.notifyViews != null)
                        && (activity.notificationManager != null)) {
                    activity.notifyViews
                            .setTextViewText(
                                    R.id.tv_body,
                                    CommonUtility
                                            .formatterSecond(GlobalApplication.callPhoneTime));
                    // Notifying again with id 3 replaces the notification already shown under that
                    // id rather than adding another.
                    activity.notificationManager.notify(
                            3,
                            activity.notification);
                }
                Intent timeIntent = new Intent();
                timeIntent.setAction("CALL_PHONE_TIME");
                activity.sendBroadcast(timeIntent);
                // Compared against the text just shown, so the left title text becomes visible
                // only on the tick whose formatted time is exactly "00:01".
                if ("00:01".equals(this.activity.titleCenterText.getText()))
                    this.activity.titleLeftText.setVisibility(View.VISIBLE);
                break;
            // call failed before it was connected
            case 200:
                // Once any time has been counted this message does nothing, so a connected call is
                // not ended. The receiver gets state 2 and time 0 for the record.
                if (GlobalApplication.callPhoneTime == 0) {
                    Intent endIntent = new Intent();
                    endIntent.setAction("CALL_PHONE_END");
                    endIntent.putExtra("state",
                            2);
                    endIntent.putExtra("time", GlobalApplication.callPhoneTime);
                    this.activity.getApplicationContext().sendBroadcast(
                            endIntent);
                    GlobalApplication.stopCallTimer();
                    NotifyCenter.getInstance().post(
                            "com.fenvelio.gamestrategy.notify.NotifyConstant.PRESS_CALL_END_BTN", null);
                }
                break;
            default:
                break;
        }
    }
}
