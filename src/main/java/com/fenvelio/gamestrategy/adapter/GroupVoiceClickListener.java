/*
 * Joins a group voice chat from a chat message whose recordLength packs four values. A visible
 * call screen for a different group stops it with a toast. With no call visible, it first
 * registers a hidden group-voice window. It then starts GroupVoiceChatActivity in join mode with
 * the parts as extras.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.fenvelio.gamestrategy.activity.GroupVoiceChatActivity;
import com.fenvelio.gamestrategy.activity.TelephoneCallActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

class GroupVoiceClickListener implements View.OnClickListener {
    GroupVoiceClickListener(MessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The separator is the literal "{*}", so "g1{*}a2{*}c3{*}m4" gives group g1, account a2,
        // config c3 and meeting m4; fewer than four parts throws ArrayIndexOutOfBoundsException.
        String recordLength[] = message.getRecordLength().split("\\{\\*\\}");
        String groupId = recordLength[0];
        String confAccountNumber = recordLength[1];
        String configId = recordLength[2];
        String meetingNum = recordLength[3];
        if (TelephoneCallActivity.activityVisible) {
            // If the same group is already showing, control falls through and reopens the activity
            // without adding a second hidden window.
            if (!groupId.equals(GroupVoiceChatActivity.groupId)) {
                CommonUtility.showToast(adapter.context, "当前正在通话中");
                return;
            }
        } else {
            // Here city holds the conference account and deviceid holds the config id.
            SimpleUser user = new SimpleUser();
            user.setId(groupId);
            user.setCity(confAccountNumber);
            user.setDeviceid(configId);
            user.setExp(0);
            SpeakWindowManager.addHideGroupVioce(adapter.context, user);
        }

        Intent intent = new Intent(adapter.context, GroupVoiceChatActivity.class);
        intent.putExtra("confaccnum", confAccountNumber);
        intent.putExtra("configId", configId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("intoGameType", "list");
        intent.putExtra("meetingNum", meetingNum);

        if (adapter.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            intent.putExtra("screen", "0");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", GroupVoiceChatActivity.TYPE_JOIN);
        adapter.context.startActivity(intent);
    }

    final MessageAdapter adapter;
    final ChatMessage message;
}
