package com.fenvelio.gamestrategy.constom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager that leaves a horizontal drag to a child that can still scroll that way (a nested
 * pager, a horizontal list or a web page), and turns the page only once the child is at its end.
 */
public class ViewPagerCompat extends ViewPager {

	public ViewPagerCompat(Context context) {
		super(context);
	}

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v != this && v instanceof ViewPager) {
			ViewPager pager = (ViewPager) v;
			if (pager.getAdapter() == null) {
				return false;
			}
			int current = pager.getCurrentItem();
			// dx > 0 is a drag to the right, which the child can follow while it is not on its
			// first page; a drag to the left needs a page after the current one.
			return dx > 0 ? current > 0 : current < pager.getAdapter().getCount() - 1;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
