/*
 * Floating two-page guide home for one app: a forum list on page 0 and a game-player list on page
 * 1. They are switched by two tabs whose selected state and underline checkbox follow the visible
 * page. Tab clicks only move the pager, and onPageSelected updates the tabs, so both paths stay in
 * step. The close button replaces this window with the small guide window.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.CommonPagerAdapter;
import com.fenvelio.gamestrategy.constom.ViewPagerCompat;
import com.fenvelio.gamestrategy.util.windowmanger.CircleWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.util.ArrayList;

public class FloatCircleView extends BaseLinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Holds the two page views, forum list first.
	 */
	public CommonPagerAdapter pagerAdapter;
	private FloatForumListView forumList;
	private FloatGamePlayerListView gamePlayerList;
	private RelativeLayout allTab;
	private RelativeLayout favTab;
	private CheckBox allLine;
	private CheckBox favLine;
	private ViewPagerCompat viewPager;
	private ImageView closeButton;
	private RelativeLayout selectColumnsLayout;
	private Context viewContext;
	private String appId;

	public FloatCircleView(Context context,  String appId) {
		super(context);
		viewContext = context;
		this.appId = appId;
		LayoutInflater.from(context).inflate(R.layout.float_guide_home, this);
		initViews();
		initPager();
	}
	
	private void initViews() {
		allTab = (RelativeLayout)this.findViewById(R.id.guide_all_rl);
		favTab = (RelativeLayout)this.findViewById(R.id.guide_fav_rl);
		allLine = (CheckBox)this.findViewById(R.id.guide_all_line_cb);
		favLine = (CheckBox)this.findViewById(R.id.guide_fav_line_cb);
		viewPager = (ViewPagerCompat)this.findViewById(R.id.home_switch_viewPager);
		selectColumnsLayout = (RelativeLayout)findViewById(R.id.select_columns_rl);
		selectColumnsLayout.setVisibility(View.INVISIBLE);
		closeButton = (ImageView)findViewById(R.id.close_iv);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(this);
		
	}

	/**
	 * Both page views are built up front with the same appId. The tab state for page 0 is set here
	 * directly to match setCurrentItem(0).
	 */
	private void initPager() {
		forumList = new FloatForumListView(viewContext,appId);
		gamePlayerList = new FloatGamePlayerListView(viewContext,appId);
		ArrayList<View> pagerList = new ArrayList<View>();
		pagerList.add(forumList);
		pagerList.add(gamePlayerList);
		pagerAdapter = new CommonPagerAdapter(pagerList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		allTab.setOnClickListener(this);
		favTab.setOnClickListener(this);
		viewPager.setCurrentItem(0);
		allTab.setSelected(true);
		allLine.setChecked(true);
		favTab.setSelected(false);
		favLine.setChecked(false);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	/**
	 * Page 0 loads forum data only when its adapter is missing or empty, so returning to a filled
	 * list does not reload it; the early return skips only the break. Page 1 changes the highlight
	 * and loads nothing.
	 */
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			allTab.setSelected(true);
			allLine.setChecked(true);
			favTab.setSelected(false);
			favLine.setChecked(false);
			if(forumList.memberAdapter != null 
									&& forumList.memberAdapter.getCount() > 0) {
				return;
			} else {
				forumList.loadData();
			}
			break;

		case 1:
			allTab.setSelected(false);
			allLine.setChecked(false);
			favTab.setSelected(true);
			favLine.setChecked(true);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_all_rl:
			viewPager.setCurrentItem(0);
			break;
		case R.id.guide_fav_rl:
			viewPager.setCurrentItem(1);
			break;
		case R.id.close_iv:
			// Removes this window through CircleWindowManager before showing the small guide
			// window for the same appId.
			CircleWindowManager.removeBigWindow(viewContext, 1, false, true);
			GuideWindowManager.createSmallWindow(viewContext, appId);
			break;
		default:
			break;
		}
	}
}
