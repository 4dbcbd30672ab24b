/*
 * Opens the profile of the conversation partner from the chat header. It uses the adapter's chatId
 * as the user id, while MessageAvatarClickListener uses the message's sender id.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.UserInfoActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;

class MessageHeaderClickListener implements View.OnClickListener {
	final GroupMessageAdapter adapter;

	MessageHeaderClickListener(GroupMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// 跳转到头像详情页
		Intent intent = new Intent(adapter.context, UserInfoActivity.class);
		SimpleUser user = new SimpleUser();
		user.setId(adapter.chatId);
		intent.putExtra("SIMPLE_USER", user);
		adapter.context.startActivity(intent);
	}
}
