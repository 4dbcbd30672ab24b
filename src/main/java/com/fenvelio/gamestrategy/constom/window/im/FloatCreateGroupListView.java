/*
 * Floating window for choosing friends to start a new group chat. Cached friends from FriendDao
 * are shown in a SelectFriendsListAdapter, and CreateGroupFriendsTask is then started with this
 * view. The selection is selectMap, which starts empty and is given to the adapter.
 * updateRightButton counts its entries, and the confirm click turns its keys into the id list sent
 * by CreateGroupResultTask. The share row starts the app's own launch intent.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.SelectFriendsListAdapter;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.data.FriendDao;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class FloatCreateGroupListView extends BaseLinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	Context context;

	protected List<SimpleUser> users;

	FriendDao dataManager = null;
	/**
	 * Selected friend ids. One instance is created in initViews and handed to every adapter
	 * setupAdapter builds, so selections survive a reload.
	 */
	private HashMap<String, Boolean> selectMap;
	private ImageView backButton;
	private Button rightButton;
	private RelativeLayout titleLayout;

	RelativeLayout loadingLayout;

	private ListView listView;

	private SelectFriendsListAdapter adapter;
	String extraText;

	private String top;
	private String chatId;
	private TextView title_left_tv;
	private RelativeLayout net_null_layout;
	private ImageView net_null_icon;
	private TextView net_null_text;
	private RelativeLayout shareLayout;

	public FloatCreateGroupListView(Context context, String chatId) {
		super(context);
		this.context = context;
		this.chatId = chatId;
		LayoutInflater.from(context).inflate(R.layout.float_my_group_list_view, this);
		top = PreferenceUtils.getStringValue("top==" + chatId, "-1");
		dataManager = FriendDao.getInstance();
		initViews();
		// initViews must come first, because selectMap and listView must exist before setupAdapter
		// uses them.
		loadData();
	}


	private void createGroup(List<String> selects) {
		// Only the selected ids are filled in; the other string arguments are empty.
		AsyncUtils.execute(new CreateGroupResultTask(this, context, loadingLayout, false, "", "", selects, ""),new Void[] {});
	}

	private void initViews() {

		titleLayout = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleLayout.setVisibility(View.VISIBLE);
		title_left_tv = (TextView) findViewById(R.id.title_left_tv);
		title_left_tv.setText(context.getString(R.string.create_group_chat));
		title_left_tv.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.close_iv);
		backButton.setOnClickListener(this);
		shareLayout = (RelativeLayout) findViewById(R.id.do_share_rl);
		shareLayout.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.common_list_view);
		listView.setOnItemClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		net_null_layout = (RelativeLayout) findViewById(R.id.net_null_rl);
		net_null_icon = (ImageView) findViewById(R.id.net_null_iv);
		net_null_text = (TextView) findViewById(R.id.net_null_tv);
		net_null_layout.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setText(context.getString(R.string.make_sure));
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		// Created before updateRightButton runs, so the button starts disabled with the plain
		// label.
		selectMap = new HashMap<String, Boolean>();
		updateRightButton();
	}

	private void loadData() {
		// A reload builds a new adapter but keeps selectMap, so earlier picks stay selected.
		users = dataManager.getUsers();
		setupAdapter();

		AsyncUtils.execute(new CreateGroupFriendsTask(this, context, loadingLayout, false), new Void[] {});
	}

	protected void setupAdapter() {
		adapter = new SelectFriendsListAdapter(this, users, context, true,selectMap);
		listView.setAdapter(adapter);
	}

	/**
	 * Picks the list-empty or the no-network icon and text. The layout then serves as the list's
	 * empty view, and tapping it reloads.
	 */
	protected void updateEmptyView() {
		if (CommonUtility.isNetworkAvailable(context)) {
			// 设置没有数据的时候显示的内容以及图标
			net_null_icon.setBackgroundResource(R.drawable.list_null_icon);
			net_null_text.setText(context.getString(R.string.list_null));
		} else {
			net_null_icon.setBackgroundResource(R.drawable.net_null_icon);
			net_null_text.setText(context.getString(R.string.net_not_available));
			net_null_layout.setOnClickListener(this);
		}

		listView.setEmptyView(net_null_layout);
	}

	public void updateRightButton() {
		if (selectMap != null && selectMap.size() > 0) {// 判断是否有选择了的联系人
			rightButton.setEnabled(true);
			// Example: 4 chosen friends give "make_sure(4)"; with none the button is disabled.
			rightButton.setText(context.getString(R.string.make_sure) + "(" + selectMap.size() + ")");
		} else {
			rightButton.setEnabled(false);
			rightButton.setText(context.getString(R.string.make_sure));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_left_tv:
			// The title tap only removes window 3. The close icon also reopens the small window
			// for chatId.
			FriendsWindowManager.removeBigWindow(context, 3, true, false);
			break;
		case R.id.close_iv:
			FriendsWindowManager.removeBigWindow(context, 3, false, false);
			GuideWindowManager.createSmallWindow(context, chatId);
			break;
		case R.id.right_btn:
			if (selectMap != null && selectMap.size() > 0) {
				List<String> selects = new ArrayList<String>();
				// Only the keys are used; an entry counts as selected if its key is present,
				// whatever its Boolean value.
				for (Map.Entry<String, Boolean> entry : selectMap.entrySet()) {
					selects.add(entry.getKey().toString());
				}
				createGroup(selects);
			}
			break;
		case R.id.net_null_rl:
			loadData();
			break;
		case R.id.do_share_rl:
			// Starts the launch activity of this app's own package.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			context.startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
