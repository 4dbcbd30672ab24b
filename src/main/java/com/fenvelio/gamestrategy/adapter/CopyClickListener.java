package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

// 点击弹出框内容复制
class CopyClickListener implements View.OnClickListener {

	final FloatCircleMembersListAdapter adapter;
	final String text;

	CopyClickListener(FloatCircleMembersListAdapter adapter, String text) {
		this.adapter = adapter;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		adapter.popupWindow.dismiss();
		CommonUtility.setClipBoard(adapter.context, text);
		CommonUtility.showToast(adapter.context,
				adapter.context.getString(R.string.content_has_already_copy));
	}
}
