/*
 * Shows one game circle as a tabbed pager plus a title-bar menu of actions for that circle. The
 * tabs are picked from the shared static GlobalApplication.pkgSelectMap, and each tab's fragment
 * loads its data the first time onExtraPageSelected reaches it. Background tasks for the circle
 * details and extra info start right after the tabs are built. The menu actions read qqGroup, so
 * the option icon opens the menu only once qqGroup is set and otherwise starts another detail
 * load. On leaving, result 200 is set when the first tab is the members list and its static
 * dataChanged flag is true. When the circle id equals the app's own game id, back handling and the
 * update dialog follow separate rules.
 */
package com.fenvelio.gamestrategy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dz.guide.qmcs.R;
import com.pelsarix.slidingtab.widget.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;
import com.fenvelio.gamestrategy.adapter.FragmentViewPagerAdapter;
import com.fenvelio.gamestrategy.adapter.FragmentViewPagerAdapter.OnExtraPageChangeListener;
import com.fenvelio.gamestrategy.bean.BindList;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.game.QqGroup;
import com.fenvelio.gamestrategy.bean.sns.BindResult;
import com.fenvelio.gamestrategy.bean.sns.PublicInfo;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constom.ViewPagerCompat;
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

/**
 * 游戏圈详情
 */
public class GameCircleDetailActivity extends BaseActivity implements OnExtraPageChangeListener {

	// 游戏圈ID
	private int gameCircleId = 0;
	/**
	 * Read by the two_select, three_select and four_select menu actions. The sub_option_iv click
	 * shows the menu only when this is non-null.
	 */
	protected QqGroup qqGroup;
	/**
	 * Matched against bindResults in saveBindList by comparing each entry's sns with a result's
	 * snsDomain.
	 */
	protected List<PublicInfo> publicInfos;
	protected List<BindResult> bindResults;
	private String appName;
	private TextView titleText;
	private CheckBox membersLineCheck;
	private CheckBox personLineCheck;
	private ViewPagerCompat viewPager;
	private PagerSlidingTabStrip tabStrip;
	private ImageView backArrow, gameIcon;
	private LinearLayout backLayout, titleRightLayout;
	private RelativeLayout membersListLayout, personListLayout;
	private TextView membersListText, personListText;
	private ImageView optionIcon; 

	/**
	 * Kept parallel to titles: index i of titles labels fragment i. onExtraPageSelected looks up
	 * the selected fragment by that same page position.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();
	private FragmentViewPagerAdapter pagerAdapter;
	
	// 事件标识
	private String invitationEvent = "GCInvitation";
	/**
	 * Event ids passed to MobclickAgent.onEvent. The tab events are sent once per tab, on its
	 * first load.
	 */
	private String strategyEvent = "GCStrategy";
	private String giftEvent = "GCGift";
	private String videoEvent = "GCVideo";
	private String playerEvent = "GCPlyer";
	private String rightEvent = "GCRight";
	private String attentionWxEvent = "GCAttentionWX";
	private String joinQqGroupEvent = "GCJoinQQGroup";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.game_circle_detail);
			backLayout = (LinearLayout)findViewById(R.id.back_layout);
			gameIcon = (ImageView)findViewById(R.id.game_icon_iv);
			// The icon is hidden when the extra is missing or empty.
			String iconUrl = getIntent().getStringExtra("APP_ICON_URL");
			if (!TextUtils.isEmpty(iconUrl)) {
				gameIcon.setVisibility(View.VISIBLE);
				ImageUtils.with(this).loadImage(iconUrl, gameIcon, R.drawable.default_icon_bg);
			} else {
				gameIcon.setVisibility(View.GONE);
			}
			titleRightLayout = (LinearLayout)findViewById(R.id.sub_title_right_ll);
			optionIcon = (ImageView)findViewById(R.id.sub_option_iv);
			// Clicks go to onClick, case sub_option_iv.
			optionIcon.setOnClickListener(this);
			optionIcon.setVisibility(View.VISIBLE);
			optionIcon.setBackgroundResource(R.drawable.title_right_more_selector);
			membersListLayout = (RelativeLayout)findViewById(R.id.members_list_rl);
			personListLayout = (RelativeLayout)findViewById(R.id.person_list_rl);
			membersListText =(TextView)findViewById(R.id.members_list_tv);
			titleText = (TextView)findViewById(R.id.title_left_tv);
			personListText = (TextView)findViewById(R.id.person_list_tv);
			membersLineCheck = (CheckBox)findViewById(R.id.members_list_line_cb);
			personLineCheck = (CheckBox)findViewById(R.id.person_list_line_cb);
			tabStrip = (PagerSlidingTabStrip)findViewById(R.id.tabs);
			backArrow = (ImageView)findViewById(R.id.back_arrow);
			viewPager = (ViewPagerCompat)findViewById(R.id.home_switch_viewPager);
			// Defaults to 0 when the extra is absent. It must be read before initTabs, because the
			// members and nearby fragments receive it in newInstance.
			gameCircleId = getIntent().getIntExtra("GAME_CIRCLE_ID", 0);
			
			// Also read before initTabs, since the members fragment is created with it.
			appName = getIntent().getStringExtra("appName");
			initTabs();
			
			loadCircleDetail(false);
			loadExtraInfo();
			//当前游戏且非详情模式
			if(("" + gameCircleId).equals(getString(R.string.game_id))
					&& !"Y".equals(getString(R.string.is_detail))) {
				// For the app's own game outside detail mode, back handling goes to
				// PackageUtils.backImage instead of the plain listener in the else branch.
				PackageUtils.backImage(this, backLayout, backArrow, this);
				if(GlobalApplication.updateInfo != null) {
					// The update dialog opens only for update type "1" or "2" and only when
					// is_detail is exactly "N".
					if(("1".equals(GlobalApplication.updateInfo.getUpdatetype()) 
							|| "2".equals(GlobalApplication.updateInfo.getUpdatetype()))
							&& "N".equals(getString(R.string.is_detail))) {
						VersionUpdateUtil.getInstance(this).openUpdateDialog(this);
					}
				}
			}else {
				// Routes back_layout clicks to onClick, which may set result 200 and then
				// finishes.
				backLayout.setOnClickListener(this);
			}
		} catch (Exception e) {
			// Any setup failure is only printed, and the screen remains with whatever views were
			// bound before the throw.
			e.printStackTrace();
		}
	}
	
	// 显示微信提示对话框
	private Dialog weixinDialog;
	private void showWeixinDialog(Spanned message) {
		// Built once and reused; the message passed on each call is applied before the dialog
		// shows.
		if (weixinDialog == null) {
			View view = getLayoutInflater().inflate(R.layout.open_weixin_dialog, null);
			weixinDialog = new Dialog(this, R.style.commonDialog);
			weixinDialog.setContentView(view);
			weixinDialog.setCanceledOnTouchOutside(true);
			Window window = weixinDialog.getWindow();
			window.setGravity(Gravity.CENTER);
			LayoutParams params = window.getAttributes();
			// Dialog width is 80% of the screen width, e.g. 1080 px gives 864 px.
			params.width = (int) (MobileDeviceUtil.getInstance(getApplicationContext()).getScreenWidth() * 0.8);
			window.setAttributes(params);//各种添加属性
			TextView messageView = (TextView)view.findViewById(R.id.dialog_msg);
			Button cancel = (Button)view.findViewById(R.id.cancle_bt);
			Button ok = (Button)view.findViewById(R.id.sure_bt);
			messageView.setText(message);
			// Both buttons route to onClick cases cancle_bt and sure_bt, and both cases dismiss
			// this dialog.
			cancel.setOnClickListener(this);
			ok.setOnClickListener(this);
		}
		((TextView) weixinDialog.findViewById(R.id.dialog_msg)).setText(message);
		weixinDialog.show();
	}
	
	/**
	 * 加载加群或公众号数据
	 */
	private void loadCircleDetail(boolean show) {
		// The id is passed as its decimal string, e.g. 42 becomes "42".
		AsyncUtils.execute(new LoadCircleDetailTask(this, this, null, false, ""
				+ gameCircleId), new Void[0]);
	}
	
	/**
	 * 初始化标签页
	 */
	private void initTabs() {
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
		}
		if (titles == null) {
			titles = new ArrayList<String>();
		}
		// A null or empty map is replaced on the shared static with keys "1" to "6" all set to
		// true, so every tab below appears. Other screens then see these defaults. No tab here
		// reads key "6".
		if (GlobalApplication.pkgSelectMap == null 
				|| (GlobalApplication.pkgSelectMap != null 
					&& GlobalApplication.pkgSelectMap.size() == 0)) {
			GlobalApplication.pkgSelectMap = new HashMap<String, Boolean>();
			for(int i = 1; i < 7; i++)
				GlobalApplication.pkgSelectMap.put("" + i, true);
		}
		
		// A key missing from the map hides that tab.
		if (Boolean.TRUE.equals(GlobalApplication.pkgSelectMap.get("1"))) {
			titles.add(getResources().getString(R.string.members));
			fragments.add(GameCircleMembersListActivity.newInstance(gameCircleId, appName));
		}
		
		if (Boolean.TRUE.equals(GlobalApplication.pkgSelectMap.get("2"))) {
			titles.add(getResources().getString(R.string.strategy));
			fragments.add(new GameGuideListActivity());
		}
		
		if (Boolean.TRUE.equals(GlobalApplication.pkgSelectMap.get("3"))) {
			titles.add(getResources().getString(R.string.gift));
			fragments.add(GiftListActivity.newInstance(false));
		}
		
		if (Boolean.TRUE.equals(GlobalApplication.pkgSelectMap.get("4"))) {
			titles.add(getResources().getString(R.string.video));
			fragments.add(new VideoListTypeActivity());
		}
		
		if (Boolean.TRUE.equals(GlobalApplication.pkgSelectMap.get("5"))) {
			titles.add(getResources().getString(R.string.nearby_person));
			fragments.add(GameCirclePersonListActivity.newInstance(gameCircleId));
		}
		
		// The adapter receives the parallel lists, this activity as its OnExtraPageChangeListener,
		// and the pager.
		pagerAdapter = new FragmentViewPagerAdapter(
				getSupportFragmentManager(), fragments, titles, this, viewPager);
		viewPager.setAdapter(pagerAdapter);
		// 绑定
		tabStrip.setViewPager(viewPager);
		
		// Page changes from the tab strip go to the adapter.
		tabStrip.setOnPageChangeListener(pagerAdapter);
		tabStrip.setIndicatorColorResource(R.color.green);
		// 2 dp and 16 dp are converted to pixels. The underline height of 1 below is a raw pixel
		// value.
		tabStrip.setIndicatorHeight(CommonUtility.dip2px(this, 2));
		tabStrip.setTextSize(CommonUtility.dip2px(this, 16));
		tabStrip.setTextColorResource(R.color.title);
		tabStrip.setUnderlineColorResource(R.color.list_line);
		tabStrip.setUnderlineHeight(1);
		tabStrip.setBackgroundResource(R.color.white);
		tabStrip.setSelectedTextColorResource(R.color.green);
		tabStrip.setDividerColorResource(android.R.color.transparent);
		
		// The flag is cleared before the dialog shows, so the tip appears on the first visit only,
		// whichever button is pressed.
		if(PreferenceUtils.getBooleanValue("FIRST_IN_GAME_CIRCLE", true)) {
			PreferenceUtils.setBooleanValue("FIRST_IN_GAME_CIRCLE", false);
			showTipDialog();
		}
	}
	
	Dialog tipDialog;
	/**
	 * Builds a new dialog on each call. Its buttons get their own listener objects, so the
	 * cancle_bt and sure_bt cases in onClick are not triggered by this dialog.
	 */
	private void showTipDialog() {
		View view = getLayoutInflater().inflate(R.layout.common_dialog, null);
		tipDialog = new Dialog(this, R.style.commonDialog);
		tipDialog.setContentView(view);
		tipDialog.setCanceledOnTouchOutside(true);
		Window window = tipDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		LayoutParams params = window.getAttributes();
		params.width = (int) (MobileDeviceUtil.getInstance(getApplicationContext()).getScreenWidth() * 0.8);
		window.setAttributes(params);//各种添加属性
		// The dialog is shown before its texts are filled. The views are changed in place
		// afterwards.
		tipDialog.show();
		
		TextView titleView = (TextView)view.findViewById(R.id.dialog_title);
		titleView.setText("提示");
		TextView messageView = (TextView)view.findViewById(R.id.dialog_msg);
		EditText editText = (EditText)view.findViewById(R.id.edit_tv);
		messageView.setVisibility(View.VISIBLE);
		editText.setVisibility(View.GONE);
		messageView.setText("发帖奖励2金币，5经验，评论奖励1金币，3经验，详细查看金币经验奖励规则！");
		Button cancel = (Button)view.findViewById(R.id.cancle_bt);
		cancel.setText("知道了");
		Button ok = (Button)view.findViewById(R.id.sure_bt);
		ok.setText("不再提示");
		cancel.setOnClickListener(new TipCancelListener(this));
		ok.setOnClickListener(new TipConfirmListener(this));
	}
	
	private void loadExtraInfo() {
		// Started alongside loadCircleDetail, with an empty string argument.
		AsyncUtils.execute(new LoadExtraInfoTask(this, this, null, false, ""), new Void[0]);
	}
	
	private PopupWindow selectionPopup;
	private void showSelectionPopup() {
		// Built once and reused. Each item's click goes to onClick.
		if (selectionPopup == null) {
			View view = getLayoutInflater().inflate(R.layout.title_right_selection_item_dialog, null);
			selectionPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// A background drawable is set so that the focusable and outside-touch settings let a
			// touch outside the popup close it.
			selectionPopup.setBackgroundDrawable(new BitmapDrawable());
			selectionPopup.setFocusable(true); 
			selectionPopup.setOutsideTouchable(true);
			
			TextView inSelect = (TextView)view.findViewById(R.id.in_select);
			ImageView inIcon = (ImageView)view.findViewById(R.id.in_iv);
			ImageView oneIcon = (ImageView)view.findViewById(R.id.one_iv);
			TextView oneSelect = (TextView)view.findViewById(R.id.one_select);
			// Item one and its icon are hidden, although a click listener is still attached to it.
			oneSelect.setVisibility(View.GONE); 
			oneIcon.setVisibility(View.GONE);
			
			TextView twoSelect = (TextView)view.findViewById(R.id.two_select);
			TextView threeSelect = (TextView)view.findViewById(R.id.three_select);
			TextView fourSelect = (TextView)view.findViewById(R.id.four_select);
			
			inSelect.setOnClickListener(this);
			oneSelect.setOnClickListener(this);
			twoSelect.setOnClickListener(this);
			threeSelect.setOnClickListener(this);
			fourSelect.setOnClickListener(this);
		}
		// Drops down below the title's right-hand area.
		selectionPopup.showAsDropDown(titleRightLayout);
	}
	
	protected void loadUserBindings() {
		// The user id comes from preferences, or "" when none is stored.
		AsyncUtils.execute(new LoadUserBindsTask(this, this, null, false, 
				PreferenceUtils.getStringValue("userId", "")), new Void[0]);
	}
	
	/**
	 * Marks each PublicInfo whose sns equals some BindResult's snsDomain as bound, then stores the
	 * whole list as JSON. For example, sns ["qq","wx"] with snsDomain ["wx"] marks only "wx".
	 * Entries are only ever set to true, never reset to false.
	 */
	protected void saveBindList() {
		BindList bindList = new BindList();
		List<PublicInfo> publicInfoList = new ArrayList<PublicInfo>();
		if (bindResults != null && bindResults.size() > 0) {
			for (int i = 0; i < publicInfos.size(); i++) {
				for (int j = 0; j < bindResults.size(); j++) {
					if (publicInfos.get(i).getSns().equals(bindResults.get(j).getSnsDomain())) {
						publicInfos.get(i).setBind(true);
						bindList.setList(publicInfos);
					}
				}
				
			}
			bindList.setList(publicInfos);
		} else {
			bindList.setList(publicInfos);
		}
		// The key is per user, e.g. id "17" gives "BIND_LIST17".
		String id = PreferenceUtils.getUserValue().getId();
		Data<BindList> data = new Data<BindList>();
		data.setBody(bindList);
		PreferenceUtils.setStringValue("BIND_LIST" + id, JSON.toJSONString(data));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			// Result 200 reports changed members to the caller. This check repeats in onKeyDown.
			if(fragments.get(0) instanceof GameCircleMembersListActivity) {
				if(GameCircleMembersListActivity.dataChanged) {
					setResult(200);
				}
			}
			finish();
			break;
		case R.id.cancle_bt:
			weixinDialog.dismiss();
			break;
		case R.id.sure_bt:
			weixinDialog.dismiss();
			// 启动微信
			try {
				// When the package is not installed the launch intent is null and startActivity
				// throws. The catch turns that into a toast.
				Intent msgIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
				startActivity(msgIntent);
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtility.showToast(this, getString(R.string.uninstall_weixin));
			}
			break;
		case R.id.one_select:
			selectionPopup.dismiss();
			ShareUtils.showSelectView(this, getWindow().getDecorView(), 7, "", appName, "" + gameCircleId);
			break;
		case R.id.two_select:
			MobclickAgent.onEvent(this, joinQqGroupEvent);
			selectionPopup.dismiss();
			// Reached from the popup, which is shown only after qqGroup is set.
			CommonUtility.joinQQGroup(this, qqGroup.getQqGroupSecret());
			break;
		case R.id.sub_option_iv:
			MobclickAgent.onEvent(this, rightEvent);
			// Without circle data, the tap starts another detail load instead of opening the menu.
			if (qqGroup == null) {
				loadCircleDetail(true);
			} else {
				showSelectionPopup();
			}
			break;
		case R.id.in_select:
			selectionPopup.dismiss();
			Intent intent = new Intent(this, GameDetailActivity.class);
			intent.putExtra("gid", "" + gameCircleId);
			intent.putExtra("appName", appName);
			startActivity(intent);
			break;
		case R.id.three_select:
			MobclickAgent.onEvent(this, attentionWxEvent);
			selectionPopup.dismiss();
			// The name is copied first, then shown in green inside the prompt that offers to open
			// WeChat.
			CommonUtility.setClipBoard(this, qqGroup.getWxPublicName());
			showWeixinDialog(Html.fromHtml("<font color=\"#50b400\">" 
					+ qqGroup.getWxPublicName() + "</font> 微信账号复制成功，是否打开微信进行关注?"));
			break;
		case R.id.four_select:
			selectionPopup.dismiss();
			CommonUtility.setClipBoard(this, qqGroup.getMyWxAccount());
			showWeixinDialog(Html.fromHtml("<font color=\"#50b400\">" 
					+ qqGroup.getMyWxAccount() + "</font> 微信账号复制成功，是否打开微信进行添加?"));
		default:
			break;
		}
		// Runs after every case, including ids the switch does not handle.
		super.onClick(v);
	}

	@Override
	public void onExtraPageSelected(int position) {
		// Each fragment loads only while its marker is still null: dataList for most, adapter for
		// video. Revisiting a tab therefore neither reloads it nor resends its analytics event.
		Fragment fragment = fragments.get(position);
		if(fragment instanceof GameCircleMembersListActivity) {
			GameCircleMembersListActivity members = (GameCircleMembersListActivity)fragment;
			if(members.dataList == null) {
				members.loadData();
				MobclickAgent.onEvent(this, invitationEvent);
			}
		}
		
		if(fragment instanceof GameGuideListActivity) {
			GameGuideListActivity guide = (GameGuideListActivity)fragment;
			if(guide.dataList == null) {
				// The guide list gets the circle id as a string, the app name and an empty third
				// argument.
				guide.loadData("" + gameCircleId, appName, "");
				MobclickAgent.onEvent(this, strategyEvent);
			}
		}
		
		if(fragment instanceof GiftListActivity) {
			GiftListActivity gift = (GiftListActivity)fragment;
			if(gift.dataList == null) {
				gift.loadData(this, "" + gameCircleId, false);
				MobclickAgent.onEvent(this, giftEvent);
			}
		}
		
		if(fragment instanceof VideoListTypeActivity) {
			VideoListTypeActivity video = (VideoListTypeActivity)fragment;
			if(video.adapter == null) {
				video.loadVideos("", "" + gameCircleId, false);
				MobclickAgent.onEvent(this, videoEvent);
			}
		}
		
		if(fragment instanceof GameCirclePersonListActivity) {
			GameCirclePersonListActivity player = (GameCirclePersonListActivity)fragment;
			if(player.dataList == null) {
				player.loadData();
				MobclickAgent.onEvent(this, playerEvent);
			}
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 当前圈子是本应用的游戏
			if(("" + gameCircleId).equals(getString(R.string.game_id))){
				// For the own game with isShowDownBtn false and outside detail mode, the result of
				// PackageUtils.isQuitApp is returned and super.onKeyDown is skipped.
				if(!PreferenceUtils.getBooleanValue("isShowDownBtn", false)
						&& !"Y".equals(getString(R.string.is_detail))) {
					return PackageUtils.isQuitApp(this, true, true);
				}else {
					// In every other back-key path, result 200 is set under the same rule as the
					// back_layout click before the default handling.
					if(fragments.get(0) instanceof GameCircleMembersListActivity) {
						if(GameCircleMembersListActivity.dataChanged) {
							setResult(200);
						}
					}
				}
			}else {
				if(fragments.get(0) instanceof GameCircleMembersListActivity) {
					if(GameCircleMembersListActivity.dataChanged) {
						setResult(200);
					}
				}
			}
		}
		// Keys other than back go straight to the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
