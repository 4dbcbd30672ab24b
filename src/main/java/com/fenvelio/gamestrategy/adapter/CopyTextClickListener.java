/*
 * Copies a message's text to the clipboard from the copy popup, then confirms with a toast.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

// 点击弹出框内容复制
class CopyTextClickListener implements View.OnClickListener {
	final GroupMessageAdapter adapter;

	final String text;

	CopyTextClickListener(GroupMessageAdapter adapter, String text) {
		this.adapter = adapter;
		this.text = text;
	}

	@Override
	public void onClick(View view) {
		// Closes copyPopup before copying, so the adapter must have created that popup before this
		// listener can be clicked.
		adapter.copyPopup.dismiss();
		CommonUtility.setClipBoard(adapter.context, text);
		CommonUtility.showToast(adapter.context,
				adapter.context.getString(R.string.content_has_already_copy));

	}
}
