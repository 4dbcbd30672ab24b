package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.fenvelio.gamestrategy.bean.home.BannerInfo;
import com.fenvelio.gamestrategy.constom.PageIndicator;

import java.util.List;

/**
 * Endless banner pager of the square: the same paging, indicator and auto-scroll as the header's.
 */
public class SqureBannerFragmentAdapter extends HeaderBannerFragmentAdapter {

	public SqureBannerFragmentAdapter(Context context, FragmentManager fm, List<BannerInfo> banners,
			ViewPager viewPager, PageIndicator pageIndicator) {
		super(context, fm, banners, viewPager, pageIndicator);
	}
}
