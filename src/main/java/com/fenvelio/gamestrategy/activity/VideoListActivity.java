package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dz.guide.qmcs.R;
import com.pelsarix.slidingtab.widget.PagerSlidingTabStrip;
import com.fenvelio.gamestrategy.adapter.FragmentViewPagerAdapter;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Video list.
 * 
 */
public class VideoListActivity extends BaseActivity
		implements FragmentViewPagerAdapter.OnExtraPageChangeListener {
	
	/** Saved parameter config body. */
	protected ShareContentRespBody					shareContent;
	
	/** ViewPager */
	private ViewPager								viewPager;
	
	/** Tab strip. */
	private PagerSlidingTabStrip					tabStrip;
	
	/** Fragment adapter of the viewPager. */
	private FragmentViewPagerAdapter				pagerAdapter;
	
	/** Title. */
	private RelativeLayout							titleBar;
	
	/** Title returns. */
	private TextView								titleLeftText;
	
	/** Loading layout. */
	private RelativeLayout							loadingLayout;
	
	/** No-network layout. */
	private RelativeLayout							netNullLayout;
	
	/** No-network image. */
	private ImageView								netNullImage;
	
	/** No-network tips. */
	private TextView								netNullText;
	
	/** Titles returning buttons. */
	private LinearLayout							backLayout;
	
	/** Fragment List. */
	private List<Fragment>							fragments		= new ArrayList<Fragment>();
	
	/** Tab titles. */
	private List<String>							tabTitles		= new ArrayList<String>();
	
	/** Initialize the widget. */
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.home_switch_viewPager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setText(getResources().getString(R.string.video));
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullImage = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
		
		// Set Attributes
		tabStrip.setIndicatorColorResource(R.color.green);
		tabStrip.setIndicatorHeight(CommonUtility.dip2px(this, 2.0F));
		tabStrip.setTextSize(CommonUtility.dip2px(this, 16.0F));
		tabStrip.setTextColorResource(R.color.title);
		tabStrip.setBackgroundResource(R.color.white);
		tabStrip.setUnderlineColorResource(R.color.list_line);
		tabStrip.setUnderlineHeight(1);
		tabStrip.setSelectedTextColorResource(R.color.green);
		tabStrip.setDividerColorResource(android.R.color.transparent);
		
	}
	
	/** Loads the video categories from the saved parameter config. */
	private void loadParameterConfig() {
		// A missing config leaves no video types, so no tabs are built. A saved config's parse
		// result and its body are used without null checks.
		String configJson = PreferenceUtils.getStringValue("parameterConfig", "");
		shareContent = configJson.length() == 0 ? new ShareContentRespBody()
				: JSON.parseObject(configJson, new VideoListShareTypeReference(this)).getBody();
		
		setupTabs();
	}
	
	/** Sets up one tab per video category. */
	protected void setupTabs() {
		// When there are no video types, no tabs or adapter are created, and the no-network layout
		// keeps its layout visibility.
		if (shareContent.getVideoTypes() != null) {
			netNullLayout.setVisibility(View.GONE);
			// fragments, tabTitles and getVideoTypes share the same index order.
			// onExtraPageSelected relies on index i naming the same category in all three.
			for (int i = 0; i < shareContent.getVideoTypes().size(); i++) {
				tabTitles.add(shareContent.getVideoTypes().get(i).getTypename());
				fragments.add(new VideoListTypeActivity());
			}
			pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments,
					tabTitles, this, viewPager);
			viewPager.setAdapter(pagerAdapter);
			// The pager must have its adapter before the tab strip is attached, because the strip
			// builds its tabs from that adapter.
			tabStrip.setViewPager(viewPager);
			// This activity was passed to the adapter as its extra page listener, so page changes
			// reach onExtraPageSelected through the adapter.
			tabStrip.setOnPageChangeListener(pagerAdapter);
			// no page change shows the first tab: it loads once the pager has made its page
			viewPager.post(new Runnable() {
				@Override
				public void run() {
					onExtraPageSelected(viewPager.getCurrentItem());
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_detail_main);
		initViews();
		loadParameterConfig();
	}
	
	@Override
	public void onExtraPageSelected(int position) {
		// A tab loads only when it has no adapter or an empty one. Revisiting a filled tab keeps
		// its list and sends no request.
		Fragment fragment = fragments.get(position);
		if (fragment instanceof VideoListTypeActivity) {
			VideoListTypeActivity videoFragment = (VideoListTypeActivity) fragment;
			if (videoFragment.adapter == null
					|| (videoFragment.adapter != null && videoFragment.adapter
							.getCount() == 0)) {
				// An empty keyword and isLoadMore false request a fresh list for this category.
				videoFragment
						.loadVideos(shareContent.getVideoTypes().get(position).getTypeint(), "",
								false);
			}
		}
	}
	
}
