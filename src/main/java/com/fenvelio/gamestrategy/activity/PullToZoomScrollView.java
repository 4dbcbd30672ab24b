package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView with a zoom header: pulling down while at the top stretches the zoom view, and
 * letting go shrinks it back with an animation. It reports scrolling to a ScrollViewListener,
 * hides the menu bar while the content moves up and shows it again when it moves down, and tells
 * its load-on-bottom lists when the bottom is reached.
 */
public class PullToZoomScrollView extends ScrollView {

	/**
	 * Told of every scroll change of the view.
	 */
	public interface ScrollViewListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	/** Eases the header back quickly at first and slowly at the end. */
	static final Interpolator INTERPOLATOR = new QuinticEaseOutInterpolator();

	private static final float MAX_ZOOM = 2.0F;
	private static final long RESTORE_DURATION = 200L;

	View headView;
	int headHeight;
	private ScrollViewListener scrollViewListener;
	private IMenuBar menuBar;
	private final PullToZoomScrollRunnable scrollRunnable = new PullToZoomScrollRunnable(this);
	private final List<PullToZoomDropDownListView> bottomLists = new ArrayList<PullToZoomDropDownListView>();
	private float lastY = -1;
	private boolean zooming;

	public PullToZoomScrollView(Context context) {
		super(context);
	}

	public PullToZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		scrollViewListener = listener;
	}

	public void setMenuBarListener(IMenuBar menuBar) {
		this.menuBar = menuBar;
	}

	public void setZoomView(View view) {
		headView = view;
	}

	void addBottomList(PullToZoomDropDownListView list) {
		if (!bottomLists.contains(list)) {
			bottomLists.add(list);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(l, t, oldl, oldt);
		}
		if (menuBar != null) {
			if (t > oldt) {
				menuBar.hideMenuBar();
			} else if (t < oldt) {
				menuBar.showMenuBar();
			}
		}
		View child = getChildAt(0);
		if (child != null && t + getHeight() >= child.getHeight()) {
			for (PullToZoomDropDownListView list : bottomLists) {
				list.onScrollViewBottom();
			}
		}
	}

	/**
	 * Stretches or restores the zoom header for one touch event; touches that start on child
	 * lists and grids come here too.
	 */
	public void handleTouchEvent(MotionEvent ev) {
		if (headView == null) {
			return;
		}
		if (headHeight <= 0) {
			headHeight = headView.getHeight();
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_OUTSIDE:
			if (!scrollRunnable.stopped) {
				scrollRunnable.cancel();
			}
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (headHeight > 0 && getScrollY() == 0 && (dy > 0 || zooming)) {
				ViewGroup.LayoutParams params = headView.getLayoutParams();
				int height = (int) Math.max(headHeight, Math.min(headHeight * MAX_ZOOM, params.height > 0 ? params.height + dy / 2 : headHeight + dy / 2));
				zooming = height > headHeight;
				params.height = height;
				headView.setLayoutParams(params);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (zooming) {
				zooming = false;
				scrollRunnable.start(RESTORE_DURATION);
			}
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		handleTouchEvent(ev);
		if (zooming) {
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
