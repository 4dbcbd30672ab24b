/*
 * Shows a floating window for picking friends to add to an existing group chat. The constructor
 * inflates the layout and wires the title bar. It then shows the friends cached in FriendDao and
 * starts FriendListLoadTask with this view. The current selection is user.getSelectPkg(), which is
 * handed to the adapter. initViews takes a snapshot of that map, so the confirm button counts and
 * submits only ids picked after the window opened, through AddGroupMembersTask.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.FloatAddGroupMembersListAdapter;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.data.FriendDao;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class FloatAddGroupMembersListView extends BaseLinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	Context context;

	protected List<SimpleUser> members;

	FriendDao dataManager = null;
	String chatId;
	private ImageView backButton;
	private Button rightButton;
	private RelativeLayout titleLayout;

	private RelativeLayout loadingLayout;

	private ListView listView;

	private FloatAddGroupMembersListAdapter adapter;
	String extraText;
	SimpleUser user;
	/**
	 * Copy of the selection taken when the window opens. Its keys are ids that were already
	 * selected and are left out when confirming.
	 */
	private HashMap<String, Boolean> initSelectMap;
	/**
	 * Size of that initial selection, subtracted in the button label so the count shows new picks
	 * only.
	 */
	private int initSelectCount;
	private String top;
	private TextView title_left_tv;
	private RelativeLayout net_null_layout;
	private ImageView net_null_icon;
	private TextView net_null_text;

	public FloatAddGroupMembersListView(Context context, String chatId, SimpleUser user) {
		super(context);
		this.context = context;
		this.chatId = chatId;
		this.user = user;
		LayoutInflater.from(context).inflate(R.layout.float_my_group_list_view, this);
		top = PreferenceUtils.getStringValue("top==" + chatId, "-1");
		dataManager = FriendDao.getInstance();
		initViews();
		// initViews must run first, because loadData calls setupAdapter, which uses listView and
		// the selection set up there.
		loadData();
	}


	private void addMembers(List<String> selects) {
		// Sends the new ids together with user.getId(), and passes loadingLayout as the progress
		// view.
		AsyncUtils.execute(new AddGroupMembersTask(this, context, loadingLayout, false, "", "", selects, user.getId()),
				new Void[] {});
	}

	private void initViews() {

		titleLayout = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleLayout.setVisibility(View.VISIBLE);
		title_left_tv = (TextView) findViewById(R.id.title_left_tv);
		title_left_tv.setText(context.getString(R.string.create_group_chat));
		title_left_tv.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.close_iv);
		backButton.setOnClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		listView = (ListView) findViewById(R.id.common_list_view);
		listView.setOnItemClickListener(this);
		net_null_layout = (RelativeLayout) findViewById(R.id.net_null_rl);
		net_null_icon = (ImageView) findViewById(R.id.net_null_iv);
		net_null_text = (TextView) findViewById(R.id.net_null_tv);
		net_null_layout.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setText(context.getString(R.string.make_sure));
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		//设置初始化已存在的群成员
		initSelectMap = new HashMap<String, Boolean>();
		// Entries are copied into a separate map, so later changes to the live selection do not
		// move this baseline.
		initSelectMap.putAll(user.getSelectPkg());
		initSelectCount = user.getSelectPkg().size();
		updateRightButton();
	}

	private void loadData() {
		// Cached friends are shown at once, before the background task runs.
		members = dataManager.getUsers();
		setupAdapter();

		AsyncUtils.execute(new FriendListLoadTask(this, context, loadingLayout, false), new Void[] {});
	}

	protected void setupAdapter() {
		// The adapter gets the same map that updateRightButton and the confirm click read.
		adapter = new FloatAddGroupMembersListAdapter(this, members, context, true, user.getSelectPkg());
		listView.setAdapter(adapter);
	}

	/**
	 * Picks the empty-list state: the list-empty icon and text when the network is up, otherwise
	 * the no-network pair. The layout is then set as the list's empty view, and tapping it reloads
	 * through onClick.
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
		if (user.getSelectPkg() != null && user.getSelectPkg().size() > 0) {// 判断是否有选择了的联系人
			rightButton.setEnabled(true);
			// Example: 3 ids selected at open and 5 now gives "make_sure(2)". The button is
			// enabled whenever the map is non-empty, so with no new picks it shows "(0)".
			rightButton.setText(context.getString(R.string.make_sure) + "(" + (user.getSelectPkg().size()-initSelectCount) + ")");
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
			// The title tap only removes window 7. The close icon below removes it with the other
			// flag and also reopens the small window for chatId.
			SpeakWindowManager.removeBigWindow(context, 7, true, false);
			break;
		case R.id.close_iv:
			SpeakWindowManager.removeBigWindow(context, 7, false, false);
			GuideWindowManager.createSmallWindow(context, chatId);
			break;
		case R.id.right_btn:
			// Builds the list of selected keys that are not in the initial snapshot.
			if (user.getSelectPkg() != null && user.getSelectPkg().size() > 0 && initSelectMap != null) {
				List<String> selects = new ArrayList<String>();
				for (Map.Entry<String, Boolean> entry : user.getSelectPkg().entrySet()) {
					if (!initSelectMap.containsKey(entry.getKey().toString())) {
						selects.add(entry.getKey().toString());
					}
				}
				// If nothing new was picked, no request is sent.
				if (selects != null  && selects.size() > 0) {
					addMembers(selects);
				}
			}
			break;
		case R.id.net_null_rl:
			// Tapping the empty view reloads the cached list and runs the fetch again.
			loadData();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
