/*
 * Copies the captured text to the clipboard from a popup menu: the popup is dismissed first, then
 * the text is copied and a confirmation toast is shown.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * @内容摘要：复制内容事件
 */
class CopyTextClickListener implements View.OnClickListener {

	final MembersDetailActivity activity;
	final String text;

	CopyTextClickListener(MembersDetailActivity membersDetailActivity, String text) {
		this.activity = membersDetailActivity;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		CommonUtility.setClipBoard(activity, text);
		CommonUtility.showToast(activity, activity.getString(R.string.content_has_already_copy));
	}
}
