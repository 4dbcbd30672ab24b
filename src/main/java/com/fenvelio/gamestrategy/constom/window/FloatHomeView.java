package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.CommonPagerAdapter;
import com.fenvelio.gamestrategy.constom.ViewPagerCompat;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.util.ArrayList;

/**
 * Main window of the floating guides for the game in front: four pages (the game's guide boards,
 * the newest guides, guides picked for the user and the user's favourite guides of this game)
 * under tabs that follow the selected page. The gift entry opens the game's gift list window, and
 * the close icon shrinks the whole overlay back to its button.
 */
public class FloatHomeView extends BaseLinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private final Context context;
	private final String pkname;
	private final String gameId;
	private final String appName;
	private ViewPagerCompat viewPager;
	private TextView[] tabs;
	private FloatStrategyListView favourites;

	public FloatHomeView(Context context, String pkname, String appName) {
		super(context);
		this.context = context;
		this.pkname = pkname;
		this.appName = appName;
		gameId = PreferenceUtils.getStringValue("top==" + pkname, "-1");
		LayoutInflater.from(context).inflate(R.layout.float_home, this);
		initViews();
		initPager();
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.title_left_tv);
		titleView.setText(appName);
		ImageView closeView = (ImageView) findViewById(R.id.close_iv);
		closeView.setOnClickListener(this);
		findViewById(R.id.gift_rl).setOnClickListener(this);
		tabs = new TextView[] { (TextView) findViewById(R.id.home_tab_column_tv), (TextView) findViewById(R.id.home_tab_new_tv),
				(TextView) findViewById(R.id.home_tab_like_tv), (TextView) findViewById(R.id.home_tab_fav_tv) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		viewPager = (ViewPagerCompat) findViewById(R.id.home_switch_viewPager);
	}

	private void initPager() {
		ArrayList<View> pages = new ArrayList<View>();
		pages.add(new FloatHomeColumnView(context, gameId, pkname, appName));
		pages.add(new FloatNewStrategy(context, pkname, appName));
		pages.add(new FloatGuessYouLikeStrategy(context, pkname, appName));
		pages.add(favourites = new FloatStrategyListView(context, gameId, pkname));
		viewPager.setAdapter(new CommonPagerAdapter(pages));
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		selectTab(0);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == position);
			tabs[i].setTextColor(i == position ? getResources().getColor(R.color.float_blue) : 0xFF666666);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (position == 3) {
			favourites.loadFavorites();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_tab_column_tv:
			viewPager.setCurrentItem(0);
			break;
		case R.id.home_tab_new_tv:
			viewPager.setCurrentItem(1);
			break;
		case R.id.home_tab_like_tv:
			viewPager.setCurrentItem(2);
			break;
		case R.id.home_tab_fav_tv:
			viewPager.setCurrentItem(3);
			break;
		case R.id.gift_rl:
			GuideWindowManager.createBigWindow(context, pkname, gameId, "", "", appName, null, GuideWindowManager.GIFT_LIST_VIEW, true);
			break;
		case R.id.close_iv:
			GuideWindowManager.removeBigWindow(context, GuideWindowManager.GIFT_DETAIL_VIEW, false, true);
			GuideWindowManager.createSmallWindow(context, pkname);
			break;
		default:
			break;
		}
	}
}
