/*
 * Joins a group voice room announced in a chat message. The message's record length field carries
 * four values joined by "{*}": group id, conference number, config id and account. They are split
 * out and passed to GroupVoiceChatActivity in join mode.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.fenvelio.gamestrategy.activity.GroupVoiceChatActivity;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;

class VoiceRoomJoinClickListener implements View.OnClickListener {
	final GroupMessageAdapter adapter;
	final ChatMessage message;

	VoiceRoomJoinClickListener(GroupMessageAdapter adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		String recordLength = message.getRecordLength();
		// For example, "g1{*}c2{*}k3{*}a4" gives group g1, conference c2, config k3 and account
		// a4. Fewer than four parts throw ArrayIndexOutOfBoundsException.
		String groupId = recordLength.split("\\{\\*\\}")[0];// 群id
		String conference = recordLength.split("\\{\\*\\}")[1];// 语音号
		String configId = recordLength.split("\\{\\*\\}")[2];// 配置号
		String ftAcount = recordLength.split("\\{\\*\\}")[3];// account
		Intent intent = new Intent(adapter.context, GroupVoiceChatActivity.class);
		intent.putExtra("confaccnum", conference);// 语音号
		intent.putExtra("configId", configId);// 配置号
		intent.putExtra("groupId", groupId);
		intent.putExtra("meetingNum", ftAcount);
		intent.putExtra("intoGameType", "list");// 进入组语音通话类型
		// Landscape adds screen "0", the same as in GroupChatJoinClickListener; portrait leaves it
		// out.
		if (adapter.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			intent.putExtra("screen", "0");
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", GroupVoiceChatActivity.TYPE_JOIN);
		adapter.context.startActivity(intent);
	}
}
