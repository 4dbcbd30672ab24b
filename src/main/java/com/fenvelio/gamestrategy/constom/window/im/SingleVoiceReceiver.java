/*
 * Reacts to call broadcasts for FloatSingleVoiceView. CALL_PHONE_ANSWER starts the global call
 * timer, sets the call type to DIRECTION_OUT and redraws the call layout. CALL_PHONE_END closes
 * speak window 5. HANDS_FREE_BTN and QUIET_BTN each set a setting opposite to the boolean extra
 * sent with them. Other actions do nothing.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.fenvelio.gamestrategy.activity.TelephoneCallActivity;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

class SingleVoiceReceiver extends BroadcastReceiver
{

    final FloatSingleVoiceView owner;

    SingleVoiceReceiver(FloatSingleVoiceView owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if ("CALL_PHONE_ANSWER".equals(action))
        {
            GlobalApplication.startCallTimer();
            owner.callType = FloatSingleVoiceView.DIRECTION_OUT;
            owner.updateCallLayout();
            return;
        }
        if ("CALL_PHONE_END".equals(action))
        {
            SpeakWindowManager.removeBigWindow(context, 5, true, false);
            return;
        }
        if ("HANDS_FREE_BTN".equals(action))
        {
            // The extra is inverted: true turns hands-free off, while false or a missing extra
            // turns it on. The owner flag, speakerphone and checkbox are kept in step.
            if (intent.getBooleanExtra("isFree", false))
            {
                owner.isHandsFree = false;
                BDebug.d("voice", "\u5F53\u524D\u4E3Atrue\u70B9\u51FB\u540E\u5E94\u4E3A\u5173\u95ED\u514D\u63D0");
                // The speakerphone call uses TelephoneCallActivity's static sessionId, not a value
                // held by the owner.
                owner.telephoneTool.setSpeakerphoneOn(TelephoneCallActivity.sessionId, false);
                owner.handsFreeCheckBox.setChecked(false);
                return;
            } else
            {
                owner.isHandsFree = true;
                BDebug.d("voice", "\u5F53\u524D\u4E3Afalse\u70B9\u51FB\u540E\u5E94\u4E3A\u5F00\u542F\u514D\u63D0");
                owner.telephoneTool.setSpeakerphoneOn(TelephoneCallActivity.sessionId, true);
                owner.handsFreeCheckBox.setChecked(true);
                return;
            }
        }
        if ("QUIET_BTN".equals(action))
        {
            // isQuit is inverted the same way: true unmutes the microphone through AudioManager
            // and clears isQuiet, while false or missing mutes it and sets isQuiet. The checkbox
            // is updated to match.
            if (intent.getBooleanExtra("isQuit", false))
            {
                owner.isQuiet = false;
                ((AudioManager)context.getSystemService("audio")).setMicrophoneMute(false);
                owner.quietCheckBox.setChecked(false);
            } else
            {
                owner.isQuiet = true;
                ((AudioManager)context.getSystemService("audio")).setMicrophoneMute(true);
                owner.quietCheckBox.setChecked(true);
            }
        }
    }
}
