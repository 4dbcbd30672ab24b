package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenvelio.gamestrategy.activity.HeaderFragment;
import com.fenvelio.gamestrategy.bean.home.BannerInfo;
import com.fenvelio.gamestrategy.constom.PageIndicator;

import java.util.List;
import java.util.Timer;

/**
 * Endless banner pager of the square: positions wrap over the banners, the indicator follows the
 * page, and a timer moves to the next banner every few seconds.
 */
public class SqureBannerFragmentAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

	Context context;
	List<BannerInfo> banners;
	ViewPager viewPager;
	private PageIndicator pageIndicator;
	final BannerScrollHandler2 handler = new BannerScrollHandler2(this);

	public SqureBannerFragmentAdapter(Context context, FragmentManager fm, List<BannerInfo> banners,
			ViewPager viewPager, PageIndicator pageIndicator) {
		super(fm);
		this.context = context;
		this.banners = banners;
		this.viewPager = viewPager;
		this.pageIndicator = pageIndicator;
		viewPager.setOnPageChangeListener(this);
		new Timer(true).schedule(new BannerAutoScrollTask2(this), 5000, 5000);
	}

	@Override
	public Fragment getItem(int position) {
		return HeaderFragment.newInstance(banners.get(position % banners.size()));
	}

	@Override
	public int getCount() {
		// one banner does not scroll; more wrap round endlessly
		return banners.size() > 1 ? Integer.MAX_VALUE : banners.size();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		pageIndicator.setCurrentPage(position % banners.size());
	}
}
