/*
 * Sends a failed chat message again by handing the same ChatMessage object to the adapter's resend
 * when tapped.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.bean.message.ChatMessage;

class MessageRetryClickListener implements View.OnClickListener {
	final GroupMessageAdapter adapter;
	final ChatMessage message;

	MessageRetryClickListener(GroupMessageAdapter adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		adapter.resend(message);
	}
}
