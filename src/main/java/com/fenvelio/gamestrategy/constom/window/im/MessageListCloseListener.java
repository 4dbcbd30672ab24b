/*
 * Click handler that only dismisses the owning view's warnPopup and leaves conversation data
 * alone.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.view.View;

class MessageListCloseListener implements View.OnClickListener {

	final FloatMessageListView listView;
	MessageListCloseListener(FloatMessageListView owner) {
		this.listView = owner;
	}

	public void onClick(View v) {
		this.listView.warnPopup.dismiss();
	}
}
