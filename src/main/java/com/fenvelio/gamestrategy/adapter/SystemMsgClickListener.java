/*
 * Click listener that forwards a row click to the adapter's item click listener with the stored
 * position, null parent and view, and id 0.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

class SystemMsgClickListener implements View.OnClickListener {

	final int position;
	final SystemMsgAdapter adapter;

	SystemMsgClickListener(SystemMsgAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.itemClickListener.onItemClick(null, null, position, 0);
	}
}
