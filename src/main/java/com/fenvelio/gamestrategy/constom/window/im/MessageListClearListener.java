/*
 * Click handler that empties one user's conversation. It closes warnPopup, deletes the user's rows
 * from conversationStore and ChatMessageDao, clears the shown list and posts NOTIFY_NEW_MESSAGE so
 * other views update.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.view.View;

import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.notify.NotifyCenter;

class MessageListClearListener implements View.OnClickListener {

	final FloatMessageListView listView;
	MessageListClearListener(FloatMessageListView owner) {
		this.listView= owner;
	}

	public void onClick(View v) {
		this.listView.warnPopup.dismiss();
		this.listView.conversationStore.deleteByUid(this.listView.userId);
		// Clearing the list before notifyDataSetChanged makes the adapter redraw as empty.
		this.listView.conversations.clear();
		this.listView.conversationAdapter.notifyDataSetChanged();

		ChatMessageDao.getInstance(this.listView.context).deleteByUserId(this.listView.userId);
		NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", "");
	}
}
