/*
 * Builds a tabbed detail screen for one game from the "gid", "pkg", "appName" and "msgId" intent
 * extras, then starts GameInfoTask and GameDetailTask, both given this activity. Tabs come from
 * GlobalApplication.pkgStatusMap and go into two parallel lists, fragments and tabTitles, which
 * feed the adapter, pager and tab strip. Each tab's data loads only on its first selection,
 * through onExtraPageSelected. The title-bar option icon opens a popup only once qqGroup is set;
 * until then it reruns the detail load with a progress view. Unread-message and friend-request
 * markers refresh in onResume and whenever NotifyCenter posts either registered key.
 */
package com.fenvelio.gamestrategy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.pelsarix.slidingtab.widget.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;
import com.fenvelio.gamestrategy.adapter.FragmentViewPagerAdapter;
import com.fenvelio.gamestrategy.bean.game.QqGroup;
import com.fenvelio.gamestrategy.bean.message.RecentConversation;
import com.fenvelio.gamestrategy.bean.square.ActivityInfo;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.MessageAckTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PackageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.ShareUtils;
import com.fenvelio.gamestrategy.util.VersionUpdateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameDetailActivity extends BaseActivity implements FragmentViewPagerAdapter.OnExtraPageChangeListener, INotify {

	/**
	 * Supplies the share, group-join and account values the popup entries read; the popup is only
	 * opened while this is non-null.
	 */
	protected QqGroup qqGroup;

	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private ImageView appBigImage, searchIcon, nearbyIcon, messageIcon,
			newMessageBall, newAddBall;
	private LinearLayout subTitleRight, subTitleOption, appBigImageLayout,
			backLayout;
	private RelativeLayout titleBar, loadingProgress;
	private ImageView subOptionIcon,backArrow;
	private PopupWindow optionPopup;
	private Dialog weixinDialog;
	private TextView  titleLeftText;
	private FragmentViewPagerAdapter pagerAdapter;
	/**
	 * fragments and tabTitles are filled together, so index i in one matches index i in the other.
	 * The adapter gets both lists, and onExtraPageSelected looks up fragments by page position.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> tabTitles = new ArrayList<String>();
	private String gameId, pkgName,msgId,appName;
	
	//友盟统计
	private String introduceEventKey = "GDIntroduce";
	private String strategyEventKey = "GDStrategy";
	private String giftEventKey = "GDGift";
	private String videoEventKey = "GDVideo";
	private String playerEventKey = "GDPlyer";
	private String rightOptionEventKey = "GameDetailRight";
	private String attentionWxEventKey = "GDAttentionWX";
	private String joinQqGroupEventKey = "GDJoinQQGroup";
	private String shareEventKey = "GDShare";
	private String searchEventKey = "GDSearch";
	private String friendListEventKey = "GDFriendLists";
	private String otherBackEventKey = "OtherBack";
	private String backEventKey = "Back";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_detail_main);
		// Both keys registered here must match the strings tested in notify(), or the markers only
		// refresh in onResume. Both are unregistered in onDestroy.
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", this);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ", this);
		// Any failure during setup is printed and the screen is closed, since it would be only
		// partly initialised.
		try {
			initViews();
			loadGameInfo();
			loadDetail(false);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	private void initViews() {
		// gameId must be non-null: it is compared with equals() below, in onClick and in the back
		// handlers. A null value throws here, and onCreate's catch then finishes the screen.
		gameId = getIntent().getStringExtra("gid");
		pkgName = getIntent().getStringExtra("pkg");
		appName = getIntent().getStringExtra("appName");
		msgId = getIntent().getStringExtra("msgId");
		// The acknowledgement only runs when a message id came with the intent. The "2" argument
		// is passed on unchanged.
		if (!TextUtils.isEmpty(msgId)) {
			AsyncUtils.execute(new MessageAckTask(this, null, false, msgId, "2"), new Void[0]);
		}
		viewPager = (ViewPager) findViewById(R.id.home_switch_viewPager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setText(appName);
		backArrow=(ImageView) findViewById(R.id.back_arrow);
		appBigImage = (ImageView) findViewById(R.id.app_big_im);
		appBigImageLayout = (LinearLayout) findViewById(R.id.app_big_im_rl);
		subTitleRight = (LinearLayout) findViewById(R.id.sub_title_right_ll);
		subTitleOption = (LinearLayout) findViewById(R.id.sub_title_option_ll);
		subOptionIcon = (ImageView) findViewById(R.id.sub_option_iv);
		subOptionIcon.setOnClickListener(this);
		subOptionIcon.setVisibility(View.VISIBLE);
		subOptionIcon.setBackgroundResource(R.drawable.title_right_more_selector);
		loadingProgress = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		
		// When this screen shows the game configured in resources, the back control is set up by
		// PackageUtils.backImage, not by this listener. The update dialog also opens, but only if
		// updateInfo exists, its type is "1" or "2", and is_detail is "Y".
		if(gameId.equals(getString(R.string.game_id))){
			PackageUtils.backImage(GameDetailActivity.this, backLayout, backArrow, this);
			if (GlobalApplication.updateInfo != null && ("1".equals(GlobalApplication.updateInfo.getUpdatetype()) || "2".equals(GlobalApplication.updateInfo.getUpdatetype())) && "Y".equals(getString(R.string.is_detail))) {
				VersionUpdateUtil.getInstance(this).openUpdateDialog(this);
			}
		}else{
			backLayout.setOnClickListener(this);
		}
		// The right-hand title area is hidden when the configured game id is "-1" or the
		// isShowDownBtn preference is true.
		if("-1".equals(getString(R.string.game_id)) || PreferenceUtils.getBooleanValue("isShowDownBtn", false)){
			subTitleRight.setVisibility(View.GONE);
		}else{
			subTitleRight.setVisibility(View.VISIBLE);
		}
		
		// Both lists are created where they are declared, so these guards only act if something
		// has set them to null.
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
		}
		if (tabTitles == null) {
			tabTitles = new ArrayList<String>();
		}
		// With no server status map, or an empty one, keys "1" to "6" are all set to true so every
		// tab is shown. A key missing from the map hides that tab.
		if(GlobalApplication.pkgStatusMap == null || (GlobalApplication.pkgStatusMap != null && GlobalApplication.pkgStatusMap.size() == 0)){
			GlobalApplication.pkgStatusMap = new HashMap<String, Boolean>();
			for(int i = 1;i < 7;i++){
				GlobalApplication.pkgStatusMap.put(i + "", true);
			}
		}
		
		// Boolean.TRUE.equals treats a missing key or a null value as false. For example,
		// {"1":true, "3":false, "5":true} yields only the introduce and nearby-person tabs, at
		// indices 0 and 1. Key "6" is seeded above, but no tab here reads it.
		if(Boolean.TRUE.equals(GlobalApplication.pkgStatusMap.get("1"))){
			tabTitles.add(getResources().getString(R.string.introduce));
			fragments.add(new GameIntroduceActivity());
		}
		
		if(Boolean.TRUE.equals(GlobalApplication.pkgStatusMap.get("2"))){
			tabTitles.add(getResources().getString(R.string.strategy));
			fragments.add(new GameGuideListActivity());
		}
		
		if(Boolean.TRUE.equals(GlobalApplication.pkgStatusMap.get("3"))){
			tabTitles.add(getResources().getString(R.string.gift));
			fragments.add(GiftListActivity.newInstance(false));
		}
		
		if(Boolean.TRUE.equals(GlobalApplication.pkgStatusMap.get("4"))){
			tabTitles.add(getResources().getString(R.string.video));
			fragments.add(new VideoListTypeActivity());
		}
		
		if(Boolean.TRUE.equals(GlobalApplication.pkgStatusMap.get("5"))){
			// Integer.valueOf throws NumberFormatException for a non-numeric gid. That reaches
			// onCreate's catch, which finishes the screen, but only when tab "5" is enabled.
			fragments.add(GameCirclePersonListActivity.newInstance(Integer.valueOf(gameId)));
			tabTitles.add(getResources().getString(R.string.nearby_person));
		}
		
		// The adapter receives this activity as its extra page-change listener, along with the
		// pager it drives.
		pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles, this, viewPager);
		viewPager.setAdapter(pagerAdapter);
		// 将此控件的值与viewPager的内容相关联，这一步很重要，不然显示不出效果
		tabStrip.setViewPager(viewPager);
		// Page changes reach the adapter through the tab strip, which now owns the pager's change
		// callback.
		tabStrip.setOnPageChangeListener(pagerAdapter);
		// 以下东西都是些初始化默认显示的值
		tabStrip.setIndicatorColorResource(R.color.green);
		// The indicator height and text size are converted from dp to pixels. The underline height
		// below is a raw value of 1.
		tabStrip.setIndicatorHeight(CommonUtility.dip2px(this, 2));
		tabStrip.setTextSize(CommonUtility.dip2px(this, 16));
		tabStrip.setTextColorResource(R.color.title);
		tabStrip.setUnderlineColorResource(R.color.list_line);
		tabStrip.setUnderlineHeight(1);
		tabStrip.setBackgroundResource(R.color.white);
		tabStrip.setSelectedTextColorResource(R.color.green);
		tabStrip.setDividerColorResource(android.R.color.transparent);
		

		// These views are looked up after the tab setup. They must exist before onResume calls
		// updateNewMessageBall and updateAddFriendBall, which set their visibility.
		searchIcon = (ImageView) findViewById(R.id.main_search_iv);
		searchIcon.setOnClickListener(this);
		nearbyIcon = (ImageView) findViewById(R.id.main_nearby_iv);
		nearbyIcon.setOnClickListener(this);
		messageIcon = (ImageView) findViewById(R.id.main_message_iv);
		messageIcon.setOnClickListener(this);
		newMessageBall = (ImageView) findViewById(R.id.new_message_ball_iv);
		newAddBall = (ImageView) findViewById(R.id.new_add_ball_iv);
	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by all cases. Cases that start no activity leave it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back_layout:
			// For the configured game, back only closes the screen when is_detail is "Y";
			// otherwise this case does nothing. Other games always log the back event and finish.
			if(gameId.equals(getString(R.string.game_id))){
				if ("Y".equals(getString(R.string.is_detail))) {
					MobclickAgent.onEvent(GameDetailActivity.this, otherBackEventKey);
					finish();
				}
			}else{
				MobclickAgent.onEvent(GameDetailActivity.this, backEventKey);
				finish();
			}
			break;
		case R.id.main_search_iv://search
			MobclickAgent.onEvent(GameDetailActivity.this, searchEventKey);
			intent.setClass(this, NewSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.main_nearby_iv://friendlist
			MobclickAgent.onEvent(GameDetailActivity.this, friendListEventKey);
			// Login state comes from the hasLogin preference. Logged-out users go to
			// OurGameActivity, with the configured path, screen type, game id and name, when
			// has_account is "Y". Otherwise they go to the login chooser.
			if (PreferenceUtils.getBooleanValue("hasLogin", false)) {
				intent.setClass(this, MyFriendListActivity.class);
			} else {
				if ("Y".equals(getString(R.string.has_account))) {
					intent.setClass(this, OurGameActivity.class);
					intent.putExtra("htmlFileUrl",
							getString(R.string.game_path));
					intent.putExtra("screen",
							getString(R.string.screen_type));
					intent.putExtra("gid", getString(R.string.game_id));
					intent.putExtra("appName",
							getString(R.string.part_app_name));
				}else{
					intent.setClass(this, SelectLoginActivity.class);
				}
			}
			startActivity(intent);
			break;
		case R.id.main_message_iv://message
			MobclickAgent.onEvent(GameDetailActivity.this, searchEventKey);
			// Uses the same logged-in and logged-out routing as the friend-list case, but a
			// logged-in user goes to the recent-conversation list.
			if (PreferenceUtils.getBooleanValue("hasLogin", false)) {
				intent.setClass(this, RecentConversationActivity.class);
			} else {
				if ("Y".equals(getString(R.string.has_account))) {
					intent.setClass(this, OurGameActivity.class);
					intent.putExtra("htmlFileUrl",
							getString(R.string.game_path));
					intent.putExtra("screen",
							getString(R.string.screen_type));
					intent.putExtra("gid", getString(R.string.game_id));
					intent.putExtra("appName",
							getString(R.string.part_app_name));
				}else{
					intent.setClass(this, SelectLoginActivity.class);
				}
			}
			startActivity(intent);
			break;
		case R.id.sub_option_iv:
			MobclickAgent.onEvent(GameDetailActivity.this, rightOptionEventKey);
			// Without qqGroup, the popup would have no data. The detail task reruns instead, this
			// time passing loadingProgress so the user sees it working.
			if (qqGroup == null) {
				loadDetail(true);
			} else {
				showOptionPopup();
			}
			break;
		// This id and the ones after it belong to views wired in showOptionPopup, so optionPopup
		// already exists when they are clicked.
		case R.id.one_select:
			MobclickAgent.onEvent(GameDetailActivity.this, shareEventKey);
			optionPopup.dismiss();
			// The share view is anchored on the window's decor view. The arguments 2 and "" are
			// passed on unchanged.
			ShareUtils.showSelectView(this, getWindow().getDecorView(), 2, "",
					appName, gameId);
			break;
		case R.id.two_select:
			MobclickAgent.onEvent(GameDetailActivity.this, joinQqGroupEventKey);
			optionPopup.dismiss();
			CommonUtility.joinQQGroup(this, qqGroup.getQqGroupSecret());
			break;
		case R.id.three_select:// attention official accounts
			MobclickAgent.onEvent(GameDetailActivity.this, attentionWxEventKey);
			optionPopup.dismiss();
			// The account name is copied to the clipboard first. The dialog then shows it in green
			// and asks whether to open the messaging app.
			CommonUtility.setClipBoard(this, qqGroup.getWxPublicName());
			showWeixinDialog(Html.fromHtml("<font color=\"#50b400\">"+ qqGroup.getWxPublicName()+"</font> 微信账号复制成功，是否打开微信进行关注?"));
			break;
		case R.id.four_select:// add friend
			optionPopup.dismiss();
			CommonUtility.setClipBoard(this, qqGroup.getMyWxAccount());
			showWeixinDialog(Html.fromHtml("<font color=\"#50b400\">"+qqGroup.getMyWxAccount()+"</font> 微信账号复制成功，是否打开微信进行添加?"));
			break;
		case R.id.gd_use_help_tv:
			optionPopup.dismiss();
			intent.putExtra("url", "http://m.appsite.example/html/explain_client.html");
			intent.putExtra("title", "使用说明");
			intent.putExtra("share", false);
			
			intent.setClass(GameDetailActivity.this,CommonWebActivity.class);
			startActivity(intent);
			break;
		case R.id.sure_bt:// open WeChat
			weixinDialog.dismiss();
			try {
				// Any exception here shows the uninstall toast. That includes a launch intent that
				// does not exist for that package.
				Intent weixinIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
				startActivity(weixinIntent);
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtility.showToast(this,getString(R.string.uninstall_weixin));
			}
			break;
		case R.id.cancle_bt:
			weixinDialog.dismiss();
			break;
		default:
			break;
		}
		// The base class's click handling runs after every case, including cases that have already
		// called finish().
		super.onClick(v);
	}

	void showOptionPopup() {
		// The popup is inflated and wired once, then reused on every later call.
		if (optionPopup == null) {
			View view = getLayoutInflater().inflate(R.layout.title_right_selection_item_dialog, null);
			optionPopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			optionPopup.setBackgroundDrawable(new BitmapDrawable());
			// 使其聚集
			optionPopup.setFocusable(true);
			// 设置允许在外点击消失
			optionPopup.setOutsideTouchable(true);

			TextView one = (TextView) view.findViewById(R.id.one_select);
			TextView two = (TextView) view.findViewById(R.id.two_select);
			TextView useHelp = (TextView) view.findViewById(R.id.gd_use_help_tv);
			TextView three = (TextView) view.findViewById(R.id.three_select);
			TextView four = (TextView) view.findViewById(R.id.four_select);
			one.setOnClickListener(this);
			two.setOnClickListener(this);
			three.setOnClickListener(this);
			four.setOnClickListener(this);
			useHelp.setOnClickListener(this);
		}
		// Shown as a drop-down below the option container, not below the icon itself.
		optionPopup.showAsDropDown(subTitleOption);
	}

	/**
	 * The dialog is built once. The message text is set on every call, so each call shows msg.
	 */
	private void showWeixinDialog(Spanned msg) {
		if (weixinDialog == null) {
			View view = getLayoutInflater().inflate(R.layout.open_weixin_dialog, null);
			weixinDialog = new Dialog(GameDetailActivity.this, R.style.commonDialog);
			weixinDialog.setContentView(view);
			weixinDialog.setCanceledOnTouchOutside(true);
			Window window = weixinDialog.getWindow();
			window.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams params = window.getAttributes();
			// The dialog is 80% of the screen width; for a 1080 px screen, (int)(1080 * 0.8) =
			// 864.
			params.width = (int) (MobileDeviceUtil.getInstance(getApplicationContext()).getScreenWidth() * 0.8);
			window.setAttributes(params);

			TextView tip = (TextView) view.findViewById(R.id.dialog_msg);
			Button cancle = (Button) view.findViewById(R.id.cancle_bt);
			Button sure = (Button) view.findViewById(R.id.sure_bt);

			cancle.setOnClickListener(this);
			sure.setOnClickListener(this);
		}
		((TextView) weixinDialog.findViewById(R.id.dialog_msg)).setText(msg);
		weixinDialog.show();
	}

	private void loadGameInfo() {
		// No progress view is passed, so this load is silent. The empty Void array supplies the
		// task's varargs.
		AsyncUtils.execute(new GameInfoTask(this, this, null, false, gameId), new Void[0]);
	}

	private void loadDetail(boolean showLoading) {
		// showLoading chooses whether loadingProgress is passed. onCreate passes false; the option
		// icon passes true.
		AsyncUtils.execute(new GameDetailTask(this, this,showLoading ? loadingProgress : null, false, gameId), new Void[0]);
	}

	protected void showBigImage(ActivityInfo activityInfo) {
		PackageUtils.isShowDetailAd(this, gameId, appBigImageLayout);
		int screenWidth = MobileDeviceUtil.getInstance(this).getScreenWidth();
		// The height is a 12:5 ratio computed with integer division before the multiply. For
		// example, 1080 / 12 * 5 = 450, while 1079 gives 89 * 5 = 445.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth / 12 * 5);
		appBigImage.setLayoutParams(params);
		
		ImageUtils.with(this).loadImage(activityInfo.getCoverimg(), appBigImage, R.drawable.big_long_pic_default, 0);
		// The tap behaviour is handed to BigImageClickListener together with the same activityInfo
		// whose cover was loaded.
		appBigImage.setOnClickListener(new BigImageClickListener(this, activityInfo));
	}

	@Override
	public void onExtraPageSelected(int position) {
		// Each check below loads a fragment only while its data marker is still null, and logs
		// that tab's analytics event alongside the load. If the marker stays null, the next
		// selection loads and logs again. The video tab uses its adapter field as the marker.
		Fragment fragment = fragments.get(position);
		if (fragment instanceof GameIntroduceActivity) {
			GameIntroduceActivity introduce = (GameIntroduceActivity) fragment;
			if (introduce.gameInfo == null) {
				introduce.loadData();
				MobclickAgent.onEvent(GameDetailActivity.this, introduceEventKey);
			}
		}

		if (fragment instanceof GameGuideListActivity) {
			GameGuideListActivity guide = (GameGuideListActivity) fragment;
			if (guide.dataList == null) {
				guide.loadData(gameId, appName,pkgName);
				MobclickAgent.onEvent(GameDetailActivity.this, strategyEventKey);
			}
		}

		if (fragment instanceof GiftListActivity) {
			GiftListActivity gift = (GiftListActivity) fragment;
			if (gift.dataList == null) {
				gift.loadData(this, gameId, false);
				MobclickAgent.onEvent(GameDetailActivity.this, giftEventKey);
			}
		}

		if (fragment instanceof VideoListTypeActivity) {
			VideoListTypeActivity video = (VideoListTypeActivity) fragment;
			if (video.adapter == null) {
				video.loadVideos("", gameId, false);
				MobclickAgent.onEvent(GameDetailActivity.this, videoEventKey);
			}
		}

		if (fragment instanceof GameCirclePersonListActivity) {
			GameCirclePersonListActivity player = (GameCirclePersonListActivity) fragment;
			if (player.dataList == null) {
				player.loadData();
				MobclickAgent.onEvent(GameDetailActivity.this, playerEventKey);
			}
		}
	}

	@Override
	public void onResume() {
		// Markers are refreshed before super.onResume, so they catch changes made while the screen
		// was hidden.
		updateNewMessageBall();
		updateAddFriendBall();
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the configured game with isShowDownBtn off, the back key's result comes from
		// PackageUtils.isQuitApp, and the superclass never sees that key.
		if (keyCode == KeyEvent.KEYCODE_BACK && gameId.equals(getString(R.string.game_id)) && !PreferenceUtils.getBooleanValue("isShowDownBtn", false)) {
			return PackageUtils.isQuitApp(GameDetailActivity.this, true, true);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Repeats the back_layout rules: the configured game only finishes when is_detail is "Y",
		// and every other game finishes right away.
		if(gameId.equals(getString(R.string.game_id))){
			if ("Y".equals(getString(R.string.is_detail))) {
				MobclickAgent.onEvent(GameDetailActivity.this, otherBackEventKey);
				finish();
			}
		}else{
			MobclickAgent.onEvent(GameDetailActivity.this, backEventKey);
			finish();
		}
		
		super.onBackPressed();
	}

	@Override
	public void notify(String key, Object data) {
		// Each key refreshes only its own marker; any other key is ignored.
		if ("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE".equals(key)) {
			updateNewMessageBall();
		} else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ".equals(key)) {
			updateAddFriendBall();
		}
	}

	private void updateNewMessageBall() {
		// Conversations are read for the stored userId, or "" if none is stored. The loop stops at
		// the first conversation with unread > 0.
		ArrayList<RecentConversation> recentConversations = RecentConversationDao.getInstance(this).getConversations(PreferenceUtils.getStringValue("userId", ""));
		boolean unreadMsg = false;
		if (recentConversations != null && recentConversations.size() > 0) {
			for (RecentConversation rc : recentConversations) {
				int unread = rc.getUnread();
				if (unread > 0) {
					unreadMsg = true;
					break;
				}
			}
		}
		if (unreadMsg) {
			newMessageBall.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the marker keeps its space in the layout.
			newMessageBall.setVisibility(View.INVISIBLE);
		}
	}

	private void updateAddFriendBall() {
		// The count is stored per user under "unReadAddFriend" plus the userId; for user "42", the
		// key is "unReadAddFriend42". Any count above 0 shows the marker.
		boolean unReadAddFriend = PreferenceUtils.getIntValue("unReadAddFriend" + PreferenceUtils.getStringValue("userId", ""),0) > 0 ? true : false;
		if (unReadAddFriend) {
			newAddBall.setVisibility(View.VISIBLE);
		} else {
			newAddBall.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters both keys before the base teardown, so notify stops reaching this destroyed
		// screen.
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", this);
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ", this);
		super.onDestroy();
	}
}
