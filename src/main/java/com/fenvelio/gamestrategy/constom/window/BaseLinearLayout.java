package com.fenvelio.gamestrategy.constom.window;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Root for floating windows; a back key press is broadcast as "PRESS_KEY_BACK" so whatever manages
 * the window can react, since a floating window has no activity to get onBackPressed.
 */
public class BaseLinearLayout extends LinearLayout {

	public Context context;

	/** The receiver this window holds only while it is attached, and its filter. */
	private BroadcastReceiver attachedReceiver;
	private IntentFilter attachedFilter;
	private boolean attachedReceiverRegistered;

	public BaseLinearLayout(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Registers receiver with the context now, unless it already is; it is released when the window
	 * is detached and registered again when the window is attached again.
	 */
	protected void registerWhileAttached(BroadcastReceiver receiver, IntentFilter filter) {
		attachedReceiver = receiver;
		attachedFilter = filter;
		if (!attachedReceiverRegistered) {
			context.registerReceiver(receiver, filter);
			attachedReceiverRegistered = true;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (attachedReceiver != null) {
			registerWhileAttached(attachedReceiver, attachedFilter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (attachedReceiverRegistered) {
			context.unregisterReceiver(attachedReceiver);
			attachedReceiverRegistered = false;
		}
		super.onDetachedFromWindow();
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
