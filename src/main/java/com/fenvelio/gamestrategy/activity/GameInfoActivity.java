package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dz.guide.qmcs.R;
import com.pelsarix.slidingtab.widget.PagerSlidingTabStrip;
import com.fenvelio.gamestrategy.adapter.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯 tab of the main screen: new game tests, beta tests and public tests, one pager page each;
 * a page loads the first time it is shown.
 */
public class GameInfoActivity extends BaseFrament implements FragmentViewPagerAdapter.OnExtraPageChangeListener {

	/** Evaluation types, as the server and the article screen know them. */
	public static final int TYPE_GAME_TEST = 2;
	public static final int TYPE_BETA_TEST = 3;
	public static final int TYPE_ANNOUNCE_TEST = 4;

	private View rootView;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.game_info_main, container, false);
			viewPager = (ViewPager) rootView.findViewById(R.id.game_info_pager);
			tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);

			titles.add(getString(R.string.new_game_test));
			fragments.add(new NewGameTestActivity());
			titles.add(getString(R.string.beta_test));
			fragments.add(BetaTestActivity.newInstance(TYPE_BETA_TEST));
			titles.add(getString(R.string.announ_test));
			fragments.add(BetaTestActivity.newInstance(TYPE_ANNOUNCE_TEST));

			setUpTabs(viewPager, tabStrip, fragments, titles, this);
			// the pages exist once the pager has laid itself out
			viewPager.post(new Runnable() {
				@Override
				public void run() {
					onExtraPageSelected(viewPager.getCurrentItem());
				}
			});
		}
		return rootView;
	}

	@Override
	public void onExtraPageSelected(int position) {
		Fragment fragment = fragments.get(position);
		if (fragment.getView() == null) {
			return;
		}
		if (fragment instanceof NewGameTestActivity) {
			NewGameTestActivity test = (NewGameTestActivity) fragment;
			if (test.adapter == null && !test.loading) {
				test.loading = true;
				test.loadEvaluations();
			}
		} else if (fragment instanceof BetaTestActivity) {
			BetaTestActivity beta = (BetaTestActivity) fragment;
			if (beta.informationAdapter == null && !beta.isLoading) {
				beta.loadData();
			}
		}
	}
}
