package com.fenvelio.gamestrategy.constom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that turns exactly one picture per fling, like a pager. With one picture or none
 * (setMaxSize) flings are ignored.
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

	private int maxSize;

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (maxSize <= 1) {
			return false;
		}
		// A fling to the left shows the next picture, a fling to the right the previous one.
		boolean toLeft = e1 != null && e2 != null && e2.getX() < e1.getX();
		int keyCode = toLeft ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
		onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		return true;
	}
}
