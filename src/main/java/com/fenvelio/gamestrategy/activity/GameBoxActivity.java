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
import com.fenvelio.gamestrategy.task.RankingAndHotRequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏 tab of the main screen: new games, the ranking list, web games and the local games, one
 * pager page each; the first page loads when created, the others the first time they are shown.
 */
public class GameBoxActivity extends BaseFrament implements FragmentViewPagerAdapter.OnExtraPageChangeListener {

	private View rootView;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.game_box_main, container, false);
			viewPager = (ViewPager) rootView.findViewById(R.id.game_box_pager);
			tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);

			titles.add("新游");
			fragments.add(GameListActivity.newInstance("1", RankingAndHotRequestTask.NEWGUIDE_TYPE, true));
			titles.add("排行");
			fragments.add(GameListActivity.newInstance("1", RankingAndHotRequestTask.RANKING_TYPE, false));
			titles.add("网页游戏");
			fragments.add(new WapGameListActivity());
			titles.add("本地游戏");
			fragments.add(new LocalGameActivity());

			setUpTabs(viewPager, tabStrip, fragments, titles, this);
		}
		return rootView;
	}

	@Override
	public void onExtraPageSelected(int position) {
		Fragment fragment = fragments.get(position);
		if (fragment.getView() == null) {
			return;
		}
		if (fragment instanceof GameListActivity) {
			GameListActivity list = (GameListActivity) fragment;
			if (list.items == null) {
				list.loadData();
			}
		} else if (fragment instanceof WapGameListActivity) {
			WapGameListActivity wap = (WapGameListActivity) fragment;
			if (wap.installedPkgs == null) {
				wap.loadData();
			}
		} else if (fragment instanceof LocalGameActivity) {
			((LocalGameActivity) fragment).loadData();
		}
	}
}
