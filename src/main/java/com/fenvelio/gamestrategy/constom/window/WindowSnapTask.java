package com.fenvelio.gamestrategy.constom.window;

/**
 * Posted after a drag of the floating button ends: keeps the button inside the screen vertically,
 * then has the button's handler save and apply the position (message 0).
 */
class WindowSnapTask implements Runnable {
	final FloatWindowButton button;

	WindowSnapTask(FloatWindowButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		if (button.menuShown || button.layoutParams == null) {
			return;
		}
		int screenHeight = button.getResources().getDisplayMetrics().heightPixels;
		int maxY = Math.max(0, screenHeight - button.floatButton.getHeight());
		if (button.layoutParams.y < 0) {
			button.layoutParams.y = 0;
		} else if (button.layoutParams.y > maxY) {
			button.layoutParams.y = maxY;
		}
		button.handler.sendEmptyMessage(0);
	}
}
