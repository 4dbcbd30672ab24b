package com.fenvelio.gamestrategy.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pager over a fixed list of views; each page object is the view itself, so isViewFromObject
 * compares identity.
 */
public class NormalPagerAdapter extends PagerAdapter {

	private List<View> views;

	public NormalPagerAdapter(List<View> views) {
		this.views = views;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// A failed add logs the error and returns null instead of a page.
		try {
			((ViewPager)container).addView(views.get(position));
			return views.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Parcelable saveState() {
		// No state is saved, so pages are rebuilt from the views list.
		return null;  
	}
}
