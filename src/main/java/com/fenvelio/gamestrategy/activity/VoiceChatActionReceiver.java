/*
 * Reacts to broadcasts that control a group voice call in GroupVoiceChatActivity. A call-end
 * action, or a member query that returns no ids, hangs up the current session, turns off the
 * speaker and the ring-back tone, resets the static call state and finishes the activity. The
 * hands-free and quiet actions set speakerphone and microphone mute to the opposite of the state
 * passed in the intent extra and sync the matching toggle button. A member query with ids goes to
 * handleGroupNotice.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import com.fenvelio.gamestrategy.util.BDebug;

class VoiceChatActionReceiver extends BroadcastReceiver {
    final GroupVoiceChatActivity activity;

    VoiceChatActionReceiver(GroupVoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions are matched against fixed strings; an action matching none of them falls through
        // every branch and is ignored.
        if ("CALL_PHONE_END".equals(action)) {
            activity.telephoneTool.hangUp(GroupVoiceChatActivity.callSessionId);
            activity.telephoneTool.setSpeakerphoneOn(
                    GroupVoiceChatActivity.callSessionId, false);
            activity.telephoneTool.stopRingBackTone();
            GroupVoiceChatActivity.isInCall = false;
            TelephoneCallActivity.activityVisible = false;
            // These statics live on the activity classes and outlive this instance, so they are
            // reset before finish; groupId becomes empty, not null.
            GroupVoiceChatActivity.groupId = "";
            activity.finish();
        } else if ("HANDS_FREE_BTN".equals(action)) {
            // The extra carries the current state, so true turns the speaker off and false turns
            // it on; a missing extra counts as false and turns it on.
            final boolean isFree = intent.getBooleanExtra(
                    "isFree", false);
            if (isFree) {
                activity.isHandsFree = false;
                BDebug.d("voice", "当前为true点击后应为关闭免提");
                activity.telephoneTool.setSpeakerphoneOn(
                        GroupVoiceChatActivity.callSessionId, false);
                activity.handsFreeBtn.setChecked(false);
            } else {
                activity.isHandsFree = true;
                BDebug.d("voice", "当前为false点击后应为开启免提");
                activity.telephoneTool.setSpeakerphoneOn(
                        GroupVoiceChatActivity.callSessionId, true);
                activity.handsFreeBtn.setChecked(true);
            }
        } else if ("QUIET_BTN".equals(action)) {
            // Mute works the same way: isQuit true unmutes the microphone, while false or a
            // missing extra mutes it.
            final boolean isQuit = intent.getBooleanExtra(
                    "isQuit", false);
            if (isQuit) {
                activity.isQuiet = false;
                final AudioManager audioManager = (AudioManager) activity
                        .getSystemService(Context.AUDIO_SERVICE);
                audioManager.setMicrophoneMute(false);
                activity.quietBtn.setChecked(false);
            } else {
                activity.isQuiet = true;
                final AudioManager audioManager = (AudioManager) activity
                        .getSystemService(Context.AUDIO_SERVICE);
                audioManager.setMicrophoneMute(true);
                activity.quietBtn.setChecked(true);
            }
        } else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.FIND_MEETING_IDS".equals(action)) {
            String uIds = intent.getStringExtra("members");
            String message = intent.getStringExtra("custom");
            // An empty or null member list ends the call exactly as CALL_PHONE_END does.
            if (TextUtils.isEmpty(uIds)) {
                BDebug.d("voice", "查询群成员为空................");
                activity.telephoneTool.hangUp(GroupVoiceChatActivity.callSessionId);
                activity.telephoneTool.setSpeakerphoneOn(
                        GroupVoiceChatActivity.callSessionId, false);
                activity.telephoneTool.stopRingBackTone();
                GroupVoiceChatActivity.isInCall = false;
                TelephoneCallActivity.activityVisible = false;
                GroupVoiceChatActivity.groupId = "";
                activity.finish();
            } else {
                activity.handleGroupNotice(uIds, message);
            }
        }
    }
}
