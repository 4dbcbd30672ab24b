/*
 * Handles broadcasts for a FloatGroupVoiceView during a group voice call, using
 * GroupVoiceChatActivity.callSessionId as the session. A call end, or a member lookup with no
 * members, tears the call down: it hangs up, turns the speaker off, stops the ringback tone,
 * removes the big window and unregisters voiceView.receiver. The hands-free and mute buttons flip
 * the speaker or microphone and keep the view's flag and checkbox in step. Each branch returns,
 * and other actions are ignored.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import com.fenvelio.gamestrategy.activity.GroupVoiceChatActivity;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

class VoiceCallReceiver extends BroadcastReceiver {

	final FloatGroupVoiceView voiceView;

	VoiceCallReceiver(FloatGroupVoiceView owner) {
		this.voiceView = owner;
	} 
	public void onReceive(Context context, Intent intent)
	{

		String action = intent.getAction();

		if ("CALL_PHONE_END".equals(action)) {

			this.voiceView.telephoneTool.hangUp(GroupVoiceChatActivity.callSessionId);
			this.voiceView.telephoneTool.setSpeakerphoneOn(GroupVoiceChatActivity.callSessionId, false);
			this.voiceView.telephoneTool.stopRingBackTone();

			SpeakWindowManager.removeBigWindow(context, 3, true,false);

			context.unregisterReceiver(this.voiceView.receiver);

			return;
		}

		if ("HANDS_FREE_BTN".equals(action)) {

			// The extra holds the state before the tap. True turns the speaker off; false or a
			// missing extra turns it on.
			boolean wasHandsFree = intent.getBooleanExtra("isFree", false);

			if (wasHandsFree == true) {
				this.voiceView.isHandsFree = false;
				BDebug.d("voice", "当前为true点击后应为关闭免提");

				this.voiceView.telephoneTool.setSpeakerphoneOn(GroupVoiceChatActivity.callSessionId, false);
				this.voiceView.handsFreeCheckBox.setChecked(false);

			} else {
				this.voiceView.isHandsFree = true;
				BDebug.d("voice", "当前为false点击后应为开启免提");

				this.voiceView.telephoneTool.setSpeakerphoneOn(GroupVoiceChatActivity.callSessionId, true);
				this.voiceView.handsFreeCheckBox.setChecked(true);

			} 

			return;
		}

		if ("QUIET_BTN".equals(action)) {

			// The "isQuit" extra works the same way for the microphone: true unmutes, while false
			// or a missing extra mutes. "audio" is the AudioManager service name.
			boolean wasQuiet = intent.getBooleanExtra("isQuit", false);

			if (wasQuiet == true) {

				this.voiceView.isQuiet = false;
				AudioManager audioManager = (AudioManager) context
						.getSystemService("audio");
				audioManager.setMicrophoneMute(false);
				this.voiceView.quietCheckBox.setChecked(false);
			}else{

				this.voiceView.isQuiet = true;
				AudioManager audioManager = (AudioManager) context
						.getSystemService("audio");
				audioManager.setMicrophoneMute(true);
				this.voiceView.quietCheckBox.setChecked(true);

			}

			return;
		}

		if ("com.fenvelio.gamestrategy.notify.NotifyConstant.FIND_MEETING_IDS".equals(action)) {

			String members =  intent.getStringExtra("members");

			String custom =  intent.getStringExtra("custom");

			// Both null and "" count as no members and lead to the same teardown as a call end.
			if (TextUtils.isEmpty(members)) {
				this.voiceView.telephoneTool.hangUp(GroupVoiceChatActivity.callSessionId);
				this.voiceView.telephoneTool.setSpeakerphoneOn(GroupVoiceChatActivity.callSessionId, false);
				this.voiceView.telephoneTool.stopRingBackTone();
				SpeakWindowManager.removeBigWindow(context, 3, true,false);
				context.unregisterReceiver(this.voiceView.receiver);
			} else {
				this.voiceView.showGroupNotice(members, custom);
			}

			return;
		}

	}

}
