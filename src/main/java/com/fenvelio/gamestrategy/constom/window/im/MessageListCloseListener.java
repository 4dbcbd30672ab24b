package com.fenvelio.gamestrategy.constom.window.im;

import android.view.View;

/**
 * Closes the warning popup without touching the conversation.
 */
class MessageListCloseListener implements View.OnClickListener {

	final FloatMessageListView listView;
	MessageListCloseListener(FloatMessageListView paramFloatMessageListView) {
		this.listView = paramFloatMessageListView;
	}

	public void onClick(View paramView) {
		this.listView.warnPopup.dismiss();
	}
}
