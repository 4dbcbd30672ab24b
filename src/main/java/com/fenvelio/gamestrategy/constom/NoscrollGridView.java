package com.fenvelio.gamestrategy.constom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.fenvelio.gamestrategy.activity.PullToZoomScrollView;

/**
 * GridView that takes the full height of all its rows instead of scrolling, for use inside a
 * ScrollView. With a PullToZoomScrollView set, its touches are also handed to that view so a pull
 * that starts on the grid still stretches the zoom header.
 */
public class NoscrollGridView extends GridView {

	private PullToZoomScrollView scrollView;

	public NoscrollGridView(Context context) {
		super(context);
	}

	public NoscrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoscrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPullToZoomScrollView(PullToZoomScrollView scrollView) {
		this.scrollView = scrollView;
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
