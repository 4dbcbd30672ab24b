package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Root for floating windows; a back key press is broadcast as "PRESS_KEY_BACK" so whatever manages
 * the window can react, since a floating window has no activity to get onBackPressed.
 */
public class BaseLinearLayout extends LinearLayout {

	public Context context;

	public BaseLinearLayout(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * 浮窗中按返回键时发送广播
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		switch (ev.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				Intent intent = new Intent();
				intent.setAction("PRESS_KEY_BACK");
				context.sendBroadcast(intent);
				break;
		}
		// The event is still passed on after the broadcast, so normal key handling is unchanged.
		return super.dispatchKeyEvent(ev);
	}

}
