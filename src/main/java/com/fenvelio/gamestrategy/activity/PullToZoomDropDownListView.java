package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * DropDownListView for a page under a PullToZoomScrollView: it takes the full height of its rows
 * instead of scrolling, leaves pulling to the scroll view's zoom header (its touches are handed on
 * to it), and loads more from its footer, or by itself when the scroll view reaches the bottom if
 * auto load is on.
 */
public class PullToZoomDropDownListView extends DropDownListView {

	private PullToZoomScrollView scrollView;
	private boolean autoLoadOnBottom;

	public PullToZoomDropDownListView(Context context) {
		super(context);
		init();
	}

	public PullToZoomDropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		pullRefreshEnabled = false;
		removeHeaderView((View) headerLayout.getParent()); // the pull is the scroll view's: no header row
		footerView.setOnClickListener(new PullToZoomClickListener(this));
	}

	public void setAutoLoadOnBottom(boolean autoLoadOnBottom) {
		this.autoLoadOnBottom = autoLoadOnBottom;
	}

	public void setPullToZoomScrollView(PullToZoomScrollView scrollView) {
		this.scrollView = scrollView;
		scrollView.addBottomList(this);
	}

	/**
	 * Loads the next page, as a tap on the footer does.
	 */
	public void refresh() {
		onMoreClick();
	}

	/**
	 * Called by the scroll view when it has been scrolled to its bottom.
	 */
	void onScrollViewBottom() {
		if (autoLoadOnBottom && getVisibility() == View.VISIBLE) {
			refresh();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollView != null) {
			scrollView.handleTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}
}
