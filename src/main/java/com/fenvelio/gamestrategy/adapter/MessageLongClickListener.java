/*
 * Shows the adapter's copy popup for a message's text on long press.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;

class MessageLongClickListener implements View.OnLongClickListener {
	final GroupMessageAdapter adapter;

	private Context context;
	private String text;

	public MessageLongClickListener(GroupMessageAdapter adapter,
			Context context, String text) {
		this.adapter = adapter;
		this.context = context;
		this.text = text;
	}

	@Override
	public boolean onLongClick(View view) {
		// Returning true consumes the long press, so no click fires after it.
		adapter.showCopyPopup(text);
		return true;
	}

}
