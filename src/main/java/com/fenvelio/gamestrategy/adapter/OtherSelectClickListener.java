package com.fenvelio.gamestrategy.adapter;

import android.view.View;

// 点击弹出框以外的区域让弹出框消失
class OtherSelectClickListener implements View.OnClickListener {

	final FloatCircleMembersListAdapter adapter;

	OtherSelectClickListener(FloatCircleMembersListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.popupWindow.dismiss();
	}
}
