/*
 * Makes a message's sender the speaking target. It closes the speak big window, builds a
 * SimpleUser from the sender id plus a photo and nickname unpacked from the message, and posts
 * that user through NotifyCenter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

class MessageSpeakClickListener implements View.OnClickListener {
	final GroupMessageAdapter adapter;
	final ChatMessage message;

	MessageSpeakClickListener(GroupMessageAdapter adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View view) {
		SpeakWindowManager.removeBigWindow(adapter.context,
				2, true,
				false);
		SimpleUser user = new SimpleUser();
		user.setId(message.getFromUserId());
		// For data types "2" and "6" the content holds "photo{*}nickname", and for other types the
		// file path does. For example, "a.png{*}nick" gives photo a.png and nickname nick. A
		// string without "{*}" throws ArrayIndexOutOfBoundsException at index 1.
		if ("2".equals(message.getDataType())
				|| "6".equals(message.getDataType())) {
			user.setPhoto(message.getContent().split("\\{\\*\\}")[0]);
			user.setNickname(message.getContent()
					.split("\\{\\*\\}")[1]);
		} else {
			user.setPhoto(message.getFilePath().split("\\{\\*\\}")[0]);
			user.setNickname(message.getFilePath().split("\\{\\*\\}")[1]);
		}
		NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.SLEECT_SPEAK_STATE", user);
	}
}
