/*
 * Opens the profile of a message's sender when the avatar is tapped: UserInfoActivity receives a
 * SimpleUser that holds only the sender id, under the key SIMPLE_USER.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.UserInfoActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;

class MessageAvatarClickListener implements View.OnClickListener {
	final GroupMessageAdapter adapter;
	final ChatMessage message;

	MessageAvatarClickListener(GroupMessageAdapter adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// Only the id is set on the SimpleUser, so the profile screen gets no other user data from
		// here.
		Intent intent = new Intent(adapter.context, UserInfoActivity.class);
		SimpleUser user = new SimpleUser();
		user.setId(message.getFromUserId());
		intent.putExtra("SIMPLE_USER", user);
		adapter.context.startActivity(intent);

	}
}
