/*
 * Click listener that forwards a row click, with the stored position, to the adapter's item click
 * listener when one is set.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

class RecentConversationClickListener implements View.OnClickListener {
	final RecentConversationAdapter adapter;
	final int position;

	RecentConversationClickListener(RecentConversationAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemClickListener != null) {
			// Parent, view and id are passed as null, null and 0, so handlers can use only the
			// position.
			adapter.itemClickListener.onItemClick(null, null, position, 0);
		}
	}
}
