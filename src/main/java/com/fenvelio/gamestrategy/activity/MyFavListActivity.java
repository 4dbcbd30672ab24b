/*
 * Shows the user's saved guides and news in two pages of a ViewPagerCompat, with two tab headers
 * above them. onCreate sets the layout, binds the views in initViews and then builds the pager in
 * setupPager; that order matters because setupPager uses the tab views. Tab clicks only change the
 * page. The highlighting and lazy loading happen in onExtraPageSelected, which this activity
 * receives as the listener passed to the pager adapter. It reads each fragment's public list and
 * adapter fields to decide whether to reload.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.FragmentViewPagerAdapter;
import com.fenvelio.gamestrategy.constom.ViewPagerCompat;

import java.util.ArrayList;

/**
 * 
 * Title: MyFavListActivity Description: 我的收藏
 * 
 */

public class MyFavListActivity extends BaseActivity implements
		FragmentViewPagerAdapter.OnExtraPageChangeListener {

	// 攻略，资讯标签
	private RelativeLayout guideTabLayout, infoTabLayout;
	// 攻略，资讯下面的线
	private CheckBox guideTabLine, infoTabLine;

	private TextView guideTabText, infoTabText;
	// 页面切换
	private ViewPagerCompat viewPager;
	// 游戏攻略
	public MyFavGuideActivity guideFragment;
	/**
	 * Kept as a field so onExtraPageSelected can read this fragment's evaluations and adapter and
	 * call loadFavorites on it.
	 */
	private MyFavInfoActivity infoFragment;
	private TextView titleLeftText;

	private FragmentViewPagerAdapter pagerAdapter;
	private ArrayList<Fragment> fragments;

	/**
	 * 初始化全部控件
	 */
	private void initViews() {
		// The guides tab uses the home_local_game ids and the news tab uses the home_gift ids,
		// from the shared tab layout.
		guideTabLayout = (RelativeLayout) findViewById(R.id.home_local_game_rl);
		infoTabLayout = (RelativeLayout) findViewById(R.id.home_gift_rl);

		guideTabLine = (CheckBox) findViewById(R.id.home_local_game_line_cb);
		infoTabLine = (CheckBox) findViewById(R.id.home_gift_line_cb);

		viewPager = (ViewPagerCompat) findViewById(R.id.home_switch_viewPager);

		guideTabText = (TextView) findViewById(R.id.home_local_game_tv);
		infoTabText = (TextView) findViewById(R.id.home_gift_tv);
		guideTabText.setText(getResources().getString(R.string.strategy));
		infoTabText.setText(getResources().getString(
				R.string.home_bottom_game_information));

		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setOnClickListener(this);
		titleLeftText.setText(getResources().getString(
				R.string.menu_item_two));
	}

	// 初始化页面控件，将攻略和资讯两个Fragment加入到ViewPagerCompat中
	private void setupPager() {
		guideFragment = new MyFavGuideActivity();
		infoFragment = new MyFavInfoActivity();
		fragments = new ArrayList<Fragment>();
		fragments.add(guideFragment);
		fragments.add(infoFragment);
		// The fragment order sets the page indexes: 0 is guides and 1 is news, matching the
		// setCurrentItem calls in onClick and the cases in onExtraPageSelected.
		pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments,
				null, this, viewPager);
		viewPager.setAdapter(pagerAdapter);
		guideTabLayout.setOnClickListener(this);
		infoTabLayout.setOnClickListener(this);
		viewPager.setCurrentItem(0);// 初始页面
		// 初始化组件颜色
		guideTabText.setSelected(true);
		guideTabLine.setChecked(true);
		infoTabText.setSelected(false);
		infoTabLine.setChecked(false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_left_tv:
				finish();
				break;
			case R.id.home_local_game_rl:
				// Only the page changes here; the tab state and any reload follow from
				// onExtraPageSelected.
				viewPager.setCurrentItem(0);
				break;
			case R.id.home_gift_rl:
				viewPager.setCurrentItem(1);
				break;
			default:
				break;
		}
		// super.onClick runs after the switch, so BaseActivity also sees every click, including
		// the one that finishes.
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById needs it.
		setContentView(R.layout.my_fav);
		// 初始化所有控件
		initViews();
		// 加载pager控件
		setupPager();

	}

	/*
	 * 滑动监听器事件
	 */
	@Override
	public void onExtraPageSelected(int position) {
		switch (position) {
			case 0:
				// 游戏攻略
				guideTabText.setSelected(true);
				guideTabLine.setChecked(true);
				// 游戏资讯
				infoTabText.setSelected(false);
				infoTabLine.setChecked(false);
				// The list is reloaded when it was dropped (null) or its adapter has no rows.
				// Because of short-circuit evaluation, the adapter is only read when the list
				// exists.
				if (guideFragment.favGuides == null || guideFragment.adapter.getCount() <= 0) {
					guideFragment.loadFavGuides();
				}
				break;
			case 1:
				// 游戏攻略
				guideTabText.setSelected(false);
				guideTabLine.setChecked(false);
				// 游戏资讯
				infoTabText.setSelected(true);
				infoTabLine.setChecked(true);
				// loadFavorites assigns evaluations and sets the adapter right away, so a non-null
				// list means the adapter exists here. MyFavInfoActivity.onDestroyView nulls the
				// list, which makes a return to this page reload it. An empty adapter (count 0)
				// also reloads, so newly saved items show up.
				if (infoFragment.evaluations == null || infoFragment.adapter.getCount() <= 0) {
					infoFragment.loadFavorites();
				}
				break;
			default:
				break;
		}

	}
}
