/*
 * Floating window that lists the current game's players page by page. The constructor reads the
 * "top==chatId" preference, defaulting to "-1". loadPlayers passes it as an int to
 * GamePlayersListTask together with the page number. setViewData either builds a new adapter for a
 * first page or appends users for a later page. Scrolling to the bottom while hasMore is true
 * clears the flag and asks for the next page. The search widgets are wired, but the search bar is
 * hidden.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.PlayGamePersonsListAdapter;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.util.List;

@SuppressLint("NewApi")
public class FloatGamePlayersListView extends BaseLinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher,
        AbsListView.OnScrollListener, View.OnFocusChangeListener {

	Context context;

	protected List<SimpleUser> users;

	private PlayGamePersonsListAdapter adapter;

	private String top;
	private String chatId;
	private RelativeLayout shareLayout;
	private TextView titleLeftTv;
	private ImageView closeButton;
	private RelativeLayout loadingRL;
	private RelativeLayout searchRL;
	private EditText searchET;
	private ImageView searchIV;
	private ImageView deleteBt;
	private ListView searchListView;
	/**
	 * Paging guard: it is cleared before each next-page request, so repeated scroll callbacks at
	 * the bottom start only one load.
	 */
	protected boolean hasMore;
	/**
	 * Page number for the request. A fresh load resets it to 1; a next-page load passes the
	 * current value as it is.
	 */
	int page;

	public FloatGamePlayersListView(Context context, String chatId) {
		super(context);
		this.context = context;
		this.chatId = chatId;
		LayoutInflater.from(context).inflate(R.layout.float_search_friend_mian, this);
		// Later parsed with Integer.valueOf, so it must be an integer string; a non-numeric value
		// throws NumberFormatException.
		top = PreferenceUtils.getStringValue("top==" + chatId, "-1");
		initViews();
		loadPlayers(false);
	}


	private void initViews() {
		closeButton = (ImageView) findViewById(R.id.close_iv);
		closeButton.setOnClickListener(this);
		searchListView = (ListView) findViewById(R.id.search_result_listview);
		titleLeftTv = (TextView) findViewById(R.id.title_left_tv);
		titleLeftTv.setText("本游戏玩家");
		titleLeftTv.setOnClickListener(this);
		searchRL = (RelativeLayout) findViewById(R.id.serach_rl);
		// The search bar is hidden, so this view only shows the player list.
		searchRL.setVisibility(View.GONE);
		loadingRL = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		shareLayout = (RelativeLayout) findViewById(R.id.do_share_rl);
		shareLayout.setOnClickListener(this);
		deleteBt = (ImageView) findViewById(R.id.del_imageView);
		searchIV = (ImageView) findViewById(R.id.search_bt);
		searchET = (EditText) findViewById(R.id.search_edit);
		searchIV.setOnClickListener(this);
		deleteBt.setOnClickListener(this);
		searchET.addTextChangedListener(this);
		searchET.setOnFocusChangeListener(this);
	}


	/**
	 * 加载本游戏玩家列表
	 *
	 * @param status
	 *            false:从第一页重新加载 true：加载下一页
	 */
	private void loadPlayers(boolean status) {
		// A fresh load restarts from page 1.
		if (!status) {
			page = 1;
		}
		// The -1 and the status flag are passed through to the task as they are.
		AsyncUtils.execute(new GamePlayersListTask(this, context, loadingRL, false, Integer.valueOf(top), -1, page, status), new Void[] {});
	}

	/**
	 * users must already hold the newly loaded page. Appending requires an adapter built by an
	 * earlier first-page call.
	 */
	final void setViewData(boolean status) {
		searchListView.setVisibility(View.VISIBLE);

		if (status) {
			adapter.appendUsers(users);
		} else {
			adapter = new PlayGamePersonsListAdapter(users, context,true);
			searchListView.setAdapter(adapter);
		}
		// The scroll listener is attached only once data is shown, so paging cannot start on an
		// empty list.
		searchListView.setOnScrollListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_left_tv:
			// The title tap only removes window 23. The close icon also reopens the small window
			// for chatId.
			FriendsWindowManager.removeBigWindow(context, 23, true, false);
			break;
		case R.id.close_iv:
			FriendsWindowManager.removeBigWindow(context, 23, false, false);
			GuideWindowManager.createSmallWindow(context, chatId);
			break;
		case R.id.net_null_rl:
			loadPlayers(false);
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

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear button shows only when the field has text and focus, and hides as soon as the
		// text is empty.
		if (TextUtils.isEmpty(searchET.getText())) {
			deleteBt.setVisibility(View.GONE);
		} else if (searchET.hasFocus()) {
			deleteBt.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: items 10 to 19 visible of 20 gives 10 + 10 == 20, the bottom. The adapter-count
		// check stops an empty list (0 + 0 == 0) from triggering a load.
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && hasMore && adapter != null
				&& adapter.getCount() > 0) {
			hasMore = false;
			loadPlayers(true);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus always hides the clear button; gaining focus shows it only if text is
		// present.
		if (v == searchET && !hasFocus) {
			deleteBt.setVisibility(View.GONE);
		} else if (v == searchET && hasFocus && !TextUtils.isEmpty(searchET.getText())) {
			deleteBt.setVisibility(View.VISIBLE);
		}
	}
}
