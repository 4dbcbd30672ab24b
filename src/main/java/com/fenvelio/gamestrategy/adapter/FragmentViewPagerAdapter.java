package com.fenvelio.gamestrategy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Pages of fragments with their tab titles; it listens to the pager itself and tells the screen
 * which page was selected.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

	private List<Fragment> fragments;
	private List<String> titles;
	private OnExtraPageChangeListener listener;

	public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles,
			OnExtraPageChangeListener listener, ViewPager viewPager) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
		this.listener = listener;
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles != null && position < titles.size() ? titles.get(position) : null;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (listener != null) {
			listener.onExtraPageSelected(position);
		}
	}

	/**
	 * 页面切换的额外功能接口
	 */
	public interface OnExtraPageChangeListener {
		void onExtraPageSelected(int position);
	}
}
