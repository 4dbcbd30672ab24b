/*
 * Shows nearby users in a pull-to-refresh DropDownListView. Pages are loaded through an
 * asynchronous handler that receives the current filterType. A dialog opened from the menu layout
 * offers three filter buttons, each with a listener built around this activity. Refresh resets
 * pageIndex to 1 before loading, and load-more loads with the page as it stands. Neither starts a
 * load while the loading flag is true. Taps on any row after position 0 open that user's profile.
 */
package com.fenvelio.gamestrategy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.NearbyPersonListAdapter;
import com.fenvelio.gamestrategy.bean.RoundUser;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;

import java.util.List;

/**
 * 
 * 类说明：	附近的人
 */
@SuppressLint({"NewApi","ValidFragment"})
public class NearbyPersonListActivity extends BaseActivity implements AdapterView.OnItemClickListener, DropDownListView.IXListViewListener {

	// The page the next load asks for; reset to 1 on pull-to-refresh.
	int				pageIndex = 1;
	DropDownListView 		listView = null;
	private RelativeLayout 	titleBar;
	private TextView 		titleText;
	private LinearLayout	menuLayout;
	
	public NearbyPersonListAdapter 	adapter;
	// Rows behind the list. The list view's position 0 is not a user row, so onItemClick reads
	// index position - 1.
	List<RoundUser> 		users;
	Dialog  				dialog;
	// Starts at -1. loadUsers sends whatever value it holds at the time of the call.
	int						filterType = -1;
	
	RelativeLayout			netNullLayout;		// 空数据视图
	// While true, onLoadMore and onRefresh return without starting another load.
	boolean 				loading;
	private ImageView		netNullIcon;
	private TextView		netNullText;
	
	private RelativeLayout	loadingLayout;	// 加载进度
	
	/**
	 * 
	 * 初 始 化 视 图
	 */
	private void initViews() {
		
		titleBar 		= (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		
		titleText 		= (TextView) findViewById(R.id.title_left_tv);
		titleText.setOnClickListener(this);
		titleText.setText(getString(R.string.nearby_persons));
		
		listView = (DropDownListView) findViewById(R.id.person_listview);
		listView.setOnBottomStyle(true);
		listView.setOnItemClickListener(this);
		// This activity receives the list's pull-to-refresh and load-more callbacks.
		listView.setXListViewListener(this);
		
		menuLayout		= (LinearLayout) findViewById(R.id.menu_layout);
		menuLayout.setOnClickListener(this);
		
		loadingLayout	= (RelativeLayout) findViewById(R.id.loading_progress_rl);
		
		netNullLayout	= (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullIcon		= (ImageView) findViewById(R.id.net_null_iv);
		netNullText		= (TextView) findViewById(R.id.net_null_tv);
		
		netNullLayout.setOnClickListener(this);
		// The network state is checked once, when the views are set up. Both branches use the same
		// icon, and only the message text differs.
		if(CommonUtility.isNetworkAvailable(this)) {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.list_null));
		} else {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
		}
	}
	
	private void showSelectDialog() {
		View views = getLayoutInflater().inflate(R.layout.single_selection_item_dialog, null);
		// A new Dialog is built and stored in dialog on every menu tap.
		dialog = new Dialog(this, R.style.commonDialog);
		dialog.setContentView(views);
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams attrs = dialogWindow.getAttributes();
		// The dialog is 80% of the screen width, cast down to int. For example, a 1080 px screen
		// gives 864 px.
		attrs.width = (int) (MobileDeviceUtil.getInstance(getApplicationContext()).getScreenWidth() * 0.8);
		dialogWindow.setAttributes(attrs);
		dialog.show();
		
		// The buttons are looked up from the inflated view after show(). Each button gets its own
		// listener class built with this activity.
		TextView typeBtn1 		= (TextView) views.findViewById(R.id.all_select);
		TextView typeBtn2 		= (TextView) views.findViewById(R.id.one_select);
		TextView typeBtn3 		= (TextView) views.findViewById(R.id.two_select);

		typeBtn1.setOnClickListener(new NearbyFilterAllListener(this));
		typeBtn2.setOnClickListener(new NearbyFilterOneListener(this));
		// The two_select button is wired to the Zero listener.
		typeBtn3.setOnClickListener(new NearbyFilterZeroListener(this));
	}

	/**
	 * 
	 * 加 载 用 户 列 表 数 据
	 */
	public void loadUsers() {
		// Sends the current filterType and pageIndex.
		AsyncUtils.execute(new NearbyPersonLoadHandler(this, this, loadingLayout, false,filterType));
	}

	@Override
	public void onClick(View view) {
		
		switch(view.getId()) {
			case R.id.title_left_tv:
				finish();
				break;
			case R.id.menu_layout:
				showSelectDialog();
				break;
			case R.id.net_null_rl:
				// Retries with the current filterType and pageIndex.
				loadUsers();
				break;
			default:
				break;
		}
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.game_circle_person_list);
		initViews();
		// Loads right after initViews, because the handler is given loadingLayout, which must
		// already be looked up.
		loadUsers();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Position 0 is skipped. Position 1 maps to users index 0, so the first user opens from
		// the first real row.
		if(position > 0) {
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("SIMPLE_USER", (SimpleUser) users.get(position - 1));
			startActivity(intent);
		}
	}

	@Override
	public void onLoadMore() {
		if(!loading) {
			// Set before loading so that a second scroll to the bottom during the load is ignored.
			loading = true;
			loadUsers();
		}
	}

	@Override
	public void onRefresh() {
		if(!loading) {
			loading = true;
			// Back to the first page, so a refresh reloads from the start.
			pageIndex = 1;
			loadUsers();
		}
	}
}
