/*
 * Click handler that closes the owning message list view's warning popup and does nothing else.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.view.View;

class MessageListDismissListener implements View.OnClickListener {

	final FloatMessageListView listView;
	MessageListDismissListener(FloatMessageListView owner) {
		this.listView= owner;
	}

	public void onClick(View v) {
		this.listView.warnPopup.dismiss();
	}
}
