package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvelio.gamestrategy.activity.HeaderFragment;
import com.fenvelio.gamestrategy.bean.home.BannerInfo;
import com.fenvelio.gamestrategy.constom.PageIndicator;

import java.util.List;
import java.util.Timer;

/**
 * Endless banner pager: positions wrap over the banners, the indicator follows the page, and a
 * timer moves to the next banner every few seconds.
 */
public class HeaderBannerFragmentAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

	Context context;
	List<BannerInfo> banners;
	ViewPager viewPager;
	private PageIndicator pageIndicator;
	final BannerScrollHandler handler = new BannerScrollHandler(this);
	private Timer timer;

	public HeaderBannerFragmentAdapter(Context context, FragmentManager fm, List<BannerInfo> banners,
			ViewPager viewPager, PageIndicator pageIndicator) {
		super(fm);
		this.context = context;
		this.banners = banners;
		this.viewPager = viewPager;
		this.pageIndicator = pageIndicator;
		// A rebuilt header hands the pager a new adapter; the old one's timer stops here.
		if (viewPager.getAdapter() instanceof HeaderBannerFragmentAdapter) {
			((HeaderBannerFragmentAdapter) viewPager.getAdapter()).stopAutoScroll();
		}
		viewPager.setOnPageChangeListener(this);
		viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (HeaderBannerFragmentAdapter.this.viewPager.getAdapter() == HeaderBannerFragmentAdapter.this) {
					startAutoScroll();
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				stopAutoScroll();
			}
		});
		startAutoScroll();
	}

	private void startAutoScroll() {
		if (timer == null) {
			timer = new Timer(true);
			timer.schedule(new BannerAutoScrollTask(this), 5000, 5000);
		}
	}

	private void stopAutoScroll() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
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
