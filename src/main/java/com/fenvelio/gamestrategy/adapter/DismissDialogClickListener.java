/*
 * Click listener that dismisses the Dialog passed to its constructor each time the view is
 * clicked.
 */
package com.fenvelio.gamestrategy.adapter;

import android.app.Dialog;
import android.view.View;

//关闭对话框按钮点击事件
final class DismissDialogClickListener implements View.OnClickListener {

	final Dialog dialog;
	
	DismissDialogClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
