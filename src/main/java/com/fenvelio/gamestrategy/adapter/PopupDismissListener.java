/*
 * Keeps the adapter so a tap can close its imagePopup; that field must be set before the click
 * arrives.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

// 点击让弹出框消失
class PopupDismissListener implements View.OnClickListener {
	final GroupMessageAdapter adapter;

	PopupDismissListener(GroupMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.imagePopup.dismiss();
	}
}
