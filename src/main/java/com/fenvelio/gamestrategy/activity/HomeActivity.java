/*
 * Shows the home recommendation screen as a fragment: a banner pager, sign-in, gift, hot and
 * special entries with new-content dots, one featured game, the newest games, an activity strip
 * and game circles. onCreateView registers with AppScanManager and builds the view tree once per
 * view lifetime. checkAndLoad then either waits for the scan, in which case update() later hides
 * the loading layout and calls requestHomeData, or requests the data at once. fillViews renders
 * homePageData section by section, and each section hides itself or returns when its data is
 * absent. onClick routes taps, records analytics events and saves the clicked section's version in
 * preferences so onResume can hide its dot.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.umeng.analytics.MobclickAgent;
import com.fenvelio.gamestrategy.adapter.GameCircleGridAdapter;
import com.fenvelio.gamestrategy.adapter.HeaderBannerFragmentAdapter;
import com.fenvelio.gamestrategy.adapter.PersonPlayGameAdapter;
import com.fenvelio.gamestrategy.bean.Observer;
import com.fenvelio.gamestrategy.bean.home.BannerInfo;
import com.fenvelio.gamestrategy.bean.home.HomePageRespBody;
import com.fenvelio.gamestrategy.bean.square.ActivityInfo;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constom.NoscrollGridView;
import com.fenvelio.gamestrategy.constom.PageIndicator;
import com.fenvelio.gamestrategy.task.AppScanManager;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * 首页推荐 
*/
public class HomeActivity extends BaseFrament implements Observer{
	
	
	private View rootView;
	private ViewPager bannerPager;
	
	private PageIndicator pageIndicator;
	// home main页面
	private ScrollView mainScrollView;
	private TextView requestTextView;
	// 网络未连接
	private RelativeLayout loadingLayout, netNullLayout;
	private ImageView netNullImage;
	private TextView netNullText;
	
	// item layout
	private RelativeLayout signInLayout, giftLayout, hotLabLayout,
			specialLabLayout;
	// header item tv
	TextView signInText;
	private TextView giftText, hotLabText, specialLabText;

	private ImageView giftNewMessageImage, hotNewMessageImage,
			specialNewMessageImage;

	/**
	 * Banner list last shown; its size sets the pager's offscreen limit, the indicator's page
	 * count and the pager's starting item.
	 */
	private List<BannerInfo> banners;
	
	// one game 
	private RelativeLayout oneGameLayout;
	private ImageView appLogoImage;
	private TextView appNameText, appSizeText;
	private TextView descText;
	private Button openButton;
	private RatingBar ratingBar;
	
	// 更多最新
	private RelativeLayout moreNewLayout;

	private ImageView bigImage;
	private LinearLayout bigImageLayout;
	private PersonPlayGameAdapter playGameAdapter;
	private GridView gameAreaGrid;
	
	private LinearLayout activityContainer;
	private HorizontalScrollView activityScrollView;
	
	private LinearLayout gameCircleLayout;
	private NoscrollGridView circleGridView;
	private GameCircleGridAdapter gameCircleAdapter;
	
	/**
	 * No method here assigns this except onDestroyView, which clears it; fillViews and onResume do
	 * nothing while it is null, and every show method and most onClick cases read it.
	 */
	protected HomePageRespBody homePageData;
	// 统计事件
	private String homeGiftEventKey = "HomeGift",
			homeHotEventKey = "HomeHot",
			homeSpecialEventKey = "HomeSpecial",
			oneGameEventKey = "OneGameRecommend",
			oneGameDownEventKey = "OneGameDown",
			newestGameBannerEventKey = "NewestGameBanner",
			newestGameMoreEventKey = "NewestGameMore";
	String recommendGameCircleEventKey = "RecommendGameCircle";
	/**
	 * Logged on every onCreateView call, including calls that return the kept rootView.
	 */
	private String mainFirstEventKey = "MainFist";

	/**
	 * One listener shared by every image in the activity strip; showActivities gives each image
	 * its list index as tag, so one instance serves all of them.
	 */
	private View.OnClickListener bannerClickListener = new HomeActivityBannerClickListener(this);

	private void initView(LayoutInflater inflater, ViewGroup container) {
		// The inflated tree is kept in rootView until onDestroyView, so every lookup below
		// runs once per view creation.
		rootView = inflater.inflate(R.layout.recommend_home, container, false);
		bannerPager = (ViewPager) rootView.findViewById(R.id.header_banner_viewpager);
		pageIndicator = (PageIndicator) rootView.findViewById(R.id.home_page_indictor);
		mainScrollView = (ScrollView) rootView.findViewById(R.id.home_main_show_sl);
		// Main content starts hidden; fillViews shows it once data exists and showNetError hides
		// it again.
		mainScrollView.setVisibility(View.GONE);
		requestTextView = (TextView) rootView.findViewById(R.id.request_tv);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
		netNullImage = (ImageView) rootView.findViewById(R.id.net_null_iv);
		netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
		// Tapping the empty or no-network panel reaches onClick's net_null_rl case, which retries
		// the request.
		netNullLayout.setOnClickListener(this);
		
		// item tv
		signInText = (TextView) rootView.findViewById(R.id.home_sign_in_tv);
		giftText = (TextView) rootView.findViewById(R.id.home_gift_tv);
		hotLabText = (TextView) rootView.findViewById(R.id.home_hot_lab_tv);
		specialLabText = (TextView) rootView.findViewById(R.id.home_special_lab_tv);
		// 小红点
		giftNewMessageImage = (ImageView) rootView.findViewById(R.id.home_gift_new_message_iv);
		hotNewMessageImage = (ImageView) rootView.findViewById(R.id.home_hot_lab_new_message_iv);
		specialNewMessageImage = (ImageView) rootView.findViewById(R.id.home_special_lab_new_message_iv);
		
		// item
		signInLayout = (RelativeLayout) rootView.findViewById(R.id.home_sign_in_rl);
		giftLayout = (RelativeLayout) rootView.findViewById(R.id.home_gift_rl);
		hotLabLayout = (RelativeLayout) rootView.findViewById(R.id.home_hot_lab_rl);
		specialLabLayout = (RelativeLayout) rootView.findViewById(R.id.home_special_lab_rl);
		// All four entry layouts send taps to this fragment's onClick, which picks the action by
		// view id.
		signInLayout.setOnClickListener(this);
		giftLayout.setOnClickListener(this);
		hotLabLayout.setOnClickListener(this);
		specialLabLayout.setOnClickListener(this);
		
		// one game
		oneGameLayout = (RelativeLayout) rootView.findViewById(R.id.one_game_main_rl);
		appLogoImage = (ImageView) rootView.findViewById(R.id.app_logo_im);
		appNameText = (TextView) rootView.findViewById(R.id.app_name);
		appSizeText = (TextView) rootView.findViewById(R.id.app_size);
		descText = (TextView) rootView.findViewById(R.id.desc_tv);
		openButton = (Button) rootView.findViewById(R.id.open_btn);
		ratingBar = (RatingBar) rootView.findViewById(R.id.list_remark_ratingbar);
		oneGameLayout.setOnClickListener(this);
		openButton.setOnClickListener(this);
		
		// 更多最新
		moreNewLayout = (RelativeLayout) rootView.findViewById(R.id.home_more_new_rl);
		
		bigImage = (ImageView) rootView.findViewById(R.id.app_big_im);
		bigImageLayout = (LinearLayout) rootView.findViewById(R.id.app_big_im_ll);
		gameAreaGrid = (GridView) rootView.findViewById(R.id.game_area_grid_view);
		
		activityContainer = (LinearLayout) rootView.findViewById(R.id.detial_scrollview_ll);
		activityScrollView = (HorizontalScrollView) rootView.findViewById(R.id.recommend_home_hor_sv);
		
		gameCircleLayout = (LinearLayout) rootView.findViewById(R.id.hot_game_circl_layout);
		circleGridView = (NoscrollGridView) rootView.findViewById(R.id.hot_game_circl_grid);
		
		// 是否显示下载按钮
		if (PreferenceUtils.getBooleanValue("isShowDownBtn", false)) {
			openButton.setVisibility(View.VISIBLE);
		} else {
			openButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Until the app scan has finished, only the loading layout is shown, and the request waits for
	 * update(), the Observer callback registered with AppScanManager in onCreateView; otherwise
	 * the home data is requested immediately.
	 */
	private void checkAndLoad() {
		if (!GlobalApplication.appScanFinished) {
			loadingLayout.setVisibility(View.VISIBLE);
		} else {
			requestHomeData();
		}
	}


	/**
	 * Renders every section from homePageData; while it is null nothing changes, so the main view
	 * stays hidden.
	 */
	final void fillViews() {
		if (homePageData != null) {
			netNullLayout.setVisibility(View.GONE);
			mainScrollView.setVisibility(View.VISIBLE);
			
			// 首页头
			showBanners();
			// Item显示
			showHeaderItems();
			// 单个推荐游戏
			showRecommendGame();
			// 首页底部最新游戏
			showNewGames();
			// 活动列表
			showActivities();
			// 游戏圈子
			showGameCircles();

			// Asking the scroll view to focus requestTextView scrolls it so that view is shown;
			// any exception is only printed and rendering is already done.
			try {
				mainScrollView.requestChildFocus(requestTextView, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showGameCircles() {
		// A null or empty group list hides the whole circle section instead of showing an empty
		// grid.
		if (homePageData.getGroups() == null
				|| (homePageData.getGroups() != null && homePageData.getGroups().size() == 0)) {
			gameCircleLayout.setVisibility(View.GONE);
			return;
		}
		gameCircleLayout.setVisibility(View.VISIBLE);

		gameCircleAdapter = new GameCircleGridAdapter(homePageData.getGroups(), getActivity());
		circleGridView.setAdapter(gameCircleAdapter);
		// The adapter also serves as the grid's scroll listener, and item taps go to
		// HomeGroupItemClickListener built with this fragment.
		circleGridView.setOnScrollListener(gameCircleAdapter);
		circleGridView.setOnItemClickListener(new HomeGroupItemClickListener(this));
	}

	private void showActivities() {
		if (homePageData.getActivitys() == null
				|| (homePageData.getActivitys() != null && homePageData.getActivitys()
						.size() == 0)) {
			// A null or empty activity list hides the horizontal strip.
			activityScrollView.setVisibility(View.GONE);
			return;
		}
		activityScrollView.setVisibility(View.VISIBLE);
		List<ActivityInfo> activitys = homePageData.getActivitys();

		for (int index = 0; index < activitys.size(); index++) {
			
			String coverImg = activitys.get(index).getIndexcoverimg();
			
			ImageView imageView = new ImageView(getActivity());
			imageView.setTag(index);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(bannerClickListener);
			// addView must come first: the container then gives the image default
			// LinearLayout.LayoutParams, which getLayoutParams returns and the cast relies on;
			// before addView it returns null.
			activityContainer.addView(imageView);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView
					.getLayoutParams();
			 // Width is two thirds of the screen with integer division first, and height is
			 // width/12*5: 1080 gives 360*2 = 720 and 60*5 = 300; 1000 gives 333*2 = 666 and 55*5
			 // = 275.
			 int itemWidth = MobileDeviceUtil.getInstance(getActivity()).getScreenWidth()
			 / 3 * 2;
			 layoutParams.width = itemWidth;
			 layoutParams.height = itemWidth / 12 * 5;
			// Every image after the first gets a 10 px left gap; the first sits flush with the
			// strip's edge.
			if (index > 0) {
				layoutParams.leftMargin = 10;
			}
			imageView.setLayoutParams(layoutParams);
			ImageUtils.with(getActivity()).loadImage(coverImg, imageView, R.drawable.big_long_pic_default, 0);
		}
	}

	private void showNewGames() {
		// With no new-game data the section is left as it is, and moreNewLayout and bigImage are
		// not given this fragment as click listener here, which is why the app_big_im case in
		// onClick can call getNewGame() without a null check.
		if (homePageData.getNewGame() == null) {
			return;
		} else {
			int screenWidth = MobileDeviceUtil.getInstance(getActivity()).getScreenWidth();
			LinearLayout.LayoutParams bigImageParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					screenWidth / 18 * 5);
			bigImageLayout.setLayoutParams(bigImageParams);
			ImageUtils.with(getActivity()).loadImage(homePageData.getNewGame().getCoverImg(), bigImage,
					R.drawable.big_long_pic_default, 0);
			
			playGameAdapter = new PersonPlayGameAdapter(getActivity(), 
					homePageData.getNewGame().getGames());
			gameAreaGrid.setAdapter(playGameAdapter);
			
			moreNewLayout.setOnClickListener(this);
			bigImage.setOnClickListener(this);
		}
	}

	private void showRecommendGame() {
		// A null game leaves the one-game views as they were; the one_game_main_rl and open_btn
		// cases in onClick check getGame() again.
		if (homePageData.getGame() == null) {
			return;
		}
		ImageUtils.with(getActivity()).loadImage(homePageData.getGame().getLogoUrl(), appLogoImage,
				R.drawable.default_icon_bg, 5);
		appNameText.setText(homePageData.getGame().getAppName());
		ratingBar.setRating(homePageData.getGame().getScore());
		// Download count, the down_num string and the size are joined in that order with nothing
		// else between them.
		appSizeText.setText(homePageData.getGame().getDownNum() + getString(R.string.down_num) + homePageData.getGame().getSize());
		descText.setText(homePageData.getGame().getIntro());
	}

	// 显示页面头
	private void showBanners() {
		// The pager is screen width wide and screenWidth/12*5 tall, e.g. 1080 gives 90*5 = 450 px.
		if (homePageData.getBanners() != null) {
			RelativeLayout.LayoutParams layoutParams = null;
			int screenWidth = MobileDeviceUtil.getInstance(getActivity()).getScreenWidth();

			layoutParams = new RelativeLayout.LayoutParams(
					screenWidth, screenWidth / 12 * 5);
			bannerPager.setLayoutParams(layoutParams);
			
			banners = homePageData.getBanners();
			HeaderBannerFragmentAdapter fragmentAdapter = new HeaderBannerFragmentAdapter(
					getActivity(), getChildFragmentManager(), banners, bannerPager, pageIndicator);
			bannerPager.setAdapter(fragmentAdapter);
			// A limit of one less than the banner count keeps every banner page alive beside the
			// current one.
			bannerPager.setOffscreenPageLimit(banners.size() - 1);
			
			pageIndicator.setWidth(12);
			pageIndicator.setMargin(4);
			pageIndicator.setTotalPageSize(banners.size());
			pageIndicator.setCurrentPage(0);
			// The pager starts at item banners.size()*1000 without animation, e.g. 4000 for four
			// banners, a multiple of the count, while the indicator is set to page 0.
			bannerPager.setCurrentItem(banners.size() * 1000,false);
		}
	}

	/**
	 * 显示banner下面的条目就
	*/
	private void showHeaderItems() {
		signInText = (TextView) rootView.findViewById(R.id.home_sign_in_tv);
		giftNewMessageImage = (ImageView) rootView
				.findViewById(R.id.home_gift_new_message_iv);
		hotNewMessageImage = (ImageView) rootView
				.findViewById(R.id.home_hot_lab_new_message_iv);

		// 签到
		if (homePageData.getIsSignIn() == 0) {
			signInText.setText(getActivity().getResources().getString(
					R.string.sige_in));
			Drawable signIn = getResources().getDrawable(
					R.drawable.home_tab_sign_icon);
			signIn.setBounds(0, 0, signIn.getMinimumWidth(),
					signIn.getMinimumHeight());
			signInText.setCompoundDrawables(null, signIn, null, null);
		} else {
			signInText.setText(getActivity().getResources().getString(
					R.string.has_sige_in));
			Drawable hasSignIn = getResources().getDrawable(
					R.drawable.home_tab_has_sign_icon);
			hasSignIn.setBounds(0, 0, hasSignIn.getMinimumWidth(),
					hasSignIn.getMinimumHeight());
			signInText.setCompoundDrawables(null, hasSignIn, null, null);
		}

		// 礼包
		if (PreferenceUtils.getStringValue("packVersion", "").equals(
				homePageData.getPackVersion())) {
			giftNewMessageImage.setVisibility(View.GONE);
		} else {
			giftNewMessageImage.setVisibility(View.VISIBLE);
		}
		// 热门游戏
		if (PreferenceUtils.getStringValue("hotGameVersion", "").equals(
				homePageData.getHotGameVersion())) {
			hotNewMessageImage.setVisibility(View.GONE);
		} else {
			hotNewMessageImage.setVisibility(View.VISIBLE);
		}
		// 特色专区
		if (PreferenceUtils.getStringValue("specialVersion", "").equals(homePageData.getSpecialVersion())) {
			specialNewMessageImage.setVisibility(View.GONE);
		} else {
			specialNewMessageImage.setVisibility(View.VISIBLE);
		}

		// Copies four server versions into static GlobalApplication fields; newGameVersion and
		// greatGameVersion are set here though no dot on this screen uses them.
		GlobalApplication.newGameVersion = homePageData.getNewGameVersion();
		GlobalApplication.hotGameVersion = homePageData.getHotGameVersion();
		GlobalApplication.greatGameVersion = homePageData.getGreatGameVersion();
		GlobalApplication.specialVersion = homePageData.getSpecialVersion();
	}

	/**
	 * Starts HomeSignInTask through AsyncUtils; onClick reaches it only when the "hasLogin"
	 * preference is true and isSignIn is 0.
	 */
	private void signIn() {
		AsyncUtils.execute(new HomeSignInTask(
				this, getActivity(), null, true));
	}

	protected void showNetError() {
		// With a network available the response is treated as empty and shows the empty-list icon
		// and text; without one, the no-network pair. Either way the panel replaces the main
		// content.
		if (CommonUtility.isNetworkAvailable(getActivity())) {
			netNullImage.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.list_null));
		} else {
			netNullImage.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
		}
		netNullLayout.setVisibility(View.VISIBLE);
		mainScrollView.setVisibility(View.GONE);
	}

	/**
	 * Starts HomeRequestTask2 with the loading layout; checkAndLoad, update and the retry panel's
	 * tap all come here.
	 */
	public void requestHomeData() {
		AsyncUtils
				.execute(new HomeRequestTask2(this, getActivity(), loadingLayout,
						false));
	}

	@Override
	public void onClick(View v) {
		// Each handled case does its work and then falls through to super.onClick(v); the two game
		// cases return early when getGame() is null, and then super.onClick is skipped.
		switch (v.getId()) {
		case R.id.home_sign_in_rl:
			
			if(PreferenceUtils.getBooleanValue("hasLogin", false)) {
				// A logged-in user who has already signed in gets only a toast; tapping again does
				// not call signIn.
				if (homePageData.getIsSignIn() == 0) {
					signIn();
				} else {
					CommonUtility.showToast(getActivity(), getResources().getString(R.string.toady_has_sige_in));
				}
			} else {
				Intent intentLogin = new Intent();
				// Not logged in: a has_account string of "Y" opens OurGameActivity with extras
				// read from string resources, and any other value opens SelectLoginActivity.
				// Either is started for result with request code 100, and a login-first toast
				// follows.
				if ("Y".equals(getActivity().getString(R.string.has_account))) {
					intentLogin.setClass(getActivity(), OurGameActivity.class);
					intentLogin.putExtra("htmlFileUrl", getActivity().getString(R.string.game_path));
					intentLogin.putExtra("screen", getActivity().getString(R.string.screen_type));
					intentLogin.putExtra("gid", getActivity().getString(R.string.game_id));
					intentLogin.putExtra("appName", getActivity().getString(R.string.part_app_name));
				} else {
					intentLogin.setClass(getActivity(), SelectLoginActivity.class);
				}
				startActivityForResult(intentLogin, 100);
				CommonUtility.showToast(getActivity(), getResources().getString(R.string.login_first));
			}
			
			break;
		case R.id.home_gift_rl:
			MobclickAgent.onEvent(getActivity(), homeGiftEventKey);
			// The version is saved before the screen opens, so onResume on return hides the gift
			// dot; the hot and special cases follow the same order.
			PreferenceUtils.setStringValue("packVersion", homePageData.getPackVersion());
			startActivity(new Intent(getActivity(), HomeGiftActivity.class));
			break;
		case R.id.home_hot_lab_rl:
			MobclickAgent.onEvent(getActivity(), homeHotEventKey);
			PreferenceUtils.setStringValue("hotGameVersion", homePageData.getHotGameVersion());
			startActivity(new Intent(getActivity(), RankingListActivity.class));
			break;
		case R.id.home_special_lab_rl:
			MobclickAgent.onEvent(getActivity(), homeSpecialEventKey);
			PreferenceUtils.setStringValue("specialVersion", homePageData.getSpecialVersion());
			startActivity(new Intent(getActivity(), SpecialListActivity.class));
			break;
		case R.id.app_big_im:
			MobclickAgent.onEvent(getActivity(), newestGameBannerEventKey);
			Intent intent = new Intent(getActivity(), GameDetailActivity.class);
			intent.putExtra("gid", homePageData.getNewGame().getCoverGameId());
			intent.putExtra("appName", homePageData.getNewGame().getAppName());
			startActivity(intent);
			break;
		case R.id.net_null_rl:
			requestHomeData();
			break;
		case R.id.home_more_new_rl:
			MobclickAgent.onEvent(getActivity(), newestGameMoreEventKey);
			Intent moreNewintent = new Intent(getActivity(),
					NewStrategyActivity.class);
			// Extra "type" is the string "1", passed as is to NewStrategyActivity.
			moreNewintent.putExtra("type", "1");
			startActivity(moreNewintent);
			break;
		case R.id.one_game_main_rl:
			MobclickAgent.onEvent(getActivity(), oneGameEventKey);
			if(homePageData.getGame() != null) {
				Intent gameDetialIntent = new Intent(getActivity(), GameDetailActivity.class);
				gameDetialIntent.putExtra("gid", homePageData.getGame().getGid());
				gameDetialIntent.putExtra("appName", homePageData.getGame().getAppName());
				startActivity(gameDetialIntent);
			} else {
				return;
			}
			break;
		case R.id.open_btn:
			MobclickAgent.onEvent(getActivity(), oneGameDownEventKey);
			if(homePageData.getGame() != null) {
				CommonUtility.directDown(getActivity(), homePageData.getGame().getDownUrl());
			} else {
				return;
			}
			break;
		default:
			break;
		}
		
		super.onClick(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Attaches on every call under "HomeActivity", even when the kept rootView is returned;
		// attaching again under that same key is what onDestroyView undoes.
		AppScanManager.getInstance().attachObserver("HomeActivity", this);

		MobclickAgent.onEvent(getActivity(), mainFirstEventKey);
		// Builds the view and starts loading whenever rootView is null, as after onDestroyView;
		// otherwise returns the kept rootView.
		if (rootView == null) {
			try {
				initView(inflater, container);
				checkAndLoad();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rootView;
	}

	

	@Override
	public void onDestroyView() {
		// Detaches under the key "HomeActivity", the key used in onCreateView.
		AppScanManager.getInstance().detachObserver("HomeActivity");
		if(homePageData != null) {
			// Clearing the data makes fillViews and onResume do nothing until new data arrives.
			homePageData = null;
		}
		// These views are cleared with rootView, so a later onCreateView builds a new tree.
		mainScrollView = null;
		requestTextView = null;
		rootView = null;
		super.onDestroyView();
	}

	/**
	 * Repeats the dot checks of showHeaderItems, so a version onClick saved before leaving hides
	 * its dot on return; nothing is checked while homePageData is null.
	 */
	@Override
	public void onResume() {
		// 保持最新状态
		if(homePageData != null) {
			// 礼包
			if (PreferenceUtils.getStringValue("packVersion", "").equals(
					homePageData.getPackVersion())) {
				giftNewMessageImage.setVisibility(View.GONE);
			} else {
				giftNewMessageImage.setVisibility(View.VISIBLE);
			}
			// 热门游戏
			if (PreferenceUtils.getStringValue("hotGameVersion", "").equals(
					homePageData.getHotGameVersion())) {
				hotNewMessageImage.setVisibility(View.GONE);
			} else {
				hotNewMessageImage.setVisibility(View.VISIBLE);
			}
			// 特色专区
			if (PreferenceUtils.getStringValue("specialVersion", "").equals(homePageData.getSpecialVersion())) {
				specialNewMessageImage.setVisibility(View.GONE);
			} else {
				specialNewMessageImage.setVisibility(View.VISIBLE);
			}
		}
		super.onResume();
	}

	@Override
	public void update(Object... data) {
		// Ignores its arguments: it hides the loading layout that checkAndLoad showed and starts
		// the request that was waiting for the scan.
		loadingLayout.setVisibility(View.GONE);
		requestHomeData();
	}
}
