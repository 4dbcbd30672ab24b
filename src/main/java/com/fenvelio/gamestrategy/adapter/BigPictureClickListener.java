/*
 * Shows a chat message's image at full size when tapped. If the adapter's enabled flag is set, the
 * adapter's own image popup opens in place; otherwise MessageBigPictureActivity starts with the
 * file path.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.MessageBigPictureActivity;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;

class BigPictureClickListener implements View.OnClickListener {
	final GroupMessageAdapter adapter;
	final ChatMessage message;

	BigPictureClickListener(GroupMessageAdapter adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		if (adapter.enabled) {
			adapter.showImagePopup(message.getFilePath());
		} else {
			Intent intent = new Intent(adapter.context,
					MessageBigPictureActivity.class);
			// The path is sent under the key "bitmap", and the receiving activity has to read that
			// same key.
			intent.putExtra("bitmap", message.getFilePath());
			adapter.context.startActivity(intent);
		}
	}
}
