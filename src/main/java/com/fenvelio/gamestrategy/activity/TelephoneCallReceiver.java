/*
 * Turns broadcast actions into changes on a TelephoneCallActivity during a call. Answering starts
 * the global call timer and switches the layout. Ending stops the call audio, saves a record and
 * closes the activity. Two button actions toggle speakerphone and microphone mute, and each branch
 * keeps the activity's flag and its check box in step with the audio setting it changes. Actions
 * other than these four strings are ignored.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import com.lorbenix.alog.AclogManager;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.BDebug;

class TelephoneCallReceiver extends BroadcastReceiver {
    final TelephoneCallActivity activity;

    TelephoneCallReceiver(TelephoneCallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The timer is started before callType is set to TYPE_OUT and the layout is redrawn.
        if ("CALL_PHONE_ANSWER".equals(action)) {
            GlobalApplication.startCallTimer();
            this.activity.callType = TelephoneCallActivity.TYPE_OUT;
            this.activity.updateCallLayout();
        } else if ("CALL_PHONE_END".equals(action)) {
            // Teardown order: hang up the session, silence both ring tones, turn the speakerphone
            // off, then mark the activity as not visible.
            this.activity.telephoneTool
                    .hangUp(TelephoneCallActivity.sessionId);
            this.activity.telephoneTool.stopRingBackTone();
            this.activity.telephoneTool.stopRingTone();
            this.activity.telephoneTool.setSpeakerphoneOn(
                    TelephoneCallActivity.sessionId, false);
            TelephoneCallActivity.activityVisible = false;
            // A record is saved only when a phone number is set. The state and time extras default
            // to 0 when absent. phoneNumber is emptied just after, so a repeated end broadcast
            // saves nothing more.
            if (!TextUtils.isEmpty(TelephoneCallActivity.phoneNumber))
                activity.saveCallRecord(
                        intent.getIntExtra("state", 0),
                        intent.getIntExtra("time", 0));
            // The timer stops after the record is saved. The log entry is written before the
            // activity finishes.
            GlobalApplication.stopCallTimer();
            TelephoneCallActivity.phoneNumber = "";
            activity.writeAclog(AclogManager.AlActionType.AL_ACTION_CALLBYE);
            this.activity.finish();
        } else if ("HANDS_FREE_BTN".equals(action)) {
            // isFree carries the current state, and the branch applies the opposite: true turns
            // the speakerphone off, while false or a missing extra turns it on.
            if (intent.getBooleanExtra("isFree", false)) {
                this.activity.handsFree = false;
                BDebug.d("voice", "当前为true点击后应为关闭免提");
                this.activity.telephoneTool.setSpeakerphoneOn(
                        TelephoneCallActivity.sessionId, false);
                this.activity.handsFreeBox.setChecked(false);
            } else {
                this.activity.handsFree = true;
                BDebug.d("voice", "当前为false点击后应为开启免提");
                this.activity.telephoneTool.setSpeakerphoneOn(
                        TelephoneCallActivity.sessionId, true);
                this.activity.handsFreeBox.setChecked(true);
            }
        } else if ("QUIET_BTN".equals(action)) {
            // isQuit likewise holds the current mute state. True unmutes the microphone through
            // AudioManager, while false or a missing extra mutes it, and the check box mirrors the
            // result.
            if (intent.getBooleanExtra("isQuit", false)) {
                this.activity.muted = false;
                ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(false);
                this.activity.quietBox.setChecked(false);
            } else {
                this.activity.muted = true;
                ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(true);
                this.activity.quietBox.setChecked(true);
            }
        }
    }
}
