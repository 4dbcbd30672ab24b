package com.fenvelio.gamestrategy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.FragmentViewPagerAdapter;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.pelsarix.slidingtab.widget.PagerSlidingTabStrip;

import java.util.List;

/**
 * 所有Fragment页面的基类; receives the clicks that subclasses hand up.
 */
public class BaseFrament extends Fragment implements View.OnClickListener {

	/**
	 * The manager for pages nested in this one. support-v4 r7 has no child fragment managers,
	 * so nested pages go into the activity's manager, which finds their container by id in the
	 * whole activity: each container needs an id no other screen of the activity uses.
	 */
	public FragmentManager getChildFragmentManager() {
		return getFragmentManager();
	}

	/**
	 * Puts the pages (all kept alive) into the pager under the green tab strip; the listener hears
	 * which page is shown.
	 */
	final void setUpTabs(ViewPager viewPager, PagerSlidingTabStrip tabStrip, List<Fragment> fragments,
			List<String> titles, FragmentViewPagerAdapter.OnExtraPageChangeListener listener) {
		FragmentViewPagerAdapter pagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(),
				fragments, titles, listener, viewPager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(fragments.size() - 1);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(pagerAdapter);
		tabStrip.setIndicatorColorResource(R.color.green);
		tabStrip.setIndicatorHeight(CommonUtility.dip2px(getActivity(), 2));
		tabStrip.setTextSize(CommonUtility.dip2px(getActivity(), 16));
		tabStrip.setTextColorResource(R.color.title);
		tabStrip.setUnderlineColorResource(R.color.list_line);
		tabStrip.setUnderlineHeight(1);
		tabStrip.setBackgroundResource(R.color.white);
		tabStrip.setSelectedTextColorResource(R.color.green);
		tabStrip.setDividerColorResource(android.R.color.transparent);
	}

	@Override
	public void onClick(View v) {
	}
}
