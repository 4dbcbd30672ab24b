package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.ContactsFriendsListAdapter;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找好友 by name or id; results come 40 a page and the next page loads when the list is
 * scrolled to its end. Each row can send a friend request.
 */
public class SearchFriendsActivity extends BaseActivity implements AbsListView.OnScrollListener {

	/** The page just loaded, set by SearchFriendsRequestCallback. */
	List<SimpleContacts> friends;
	boolean hasMoreData;
	int currentPage = 1;

	private EditText searchEdit;
	private ListView listView;
	private RelativeLayout loadingLayout;
	private TextView emptyText;
	private ContactsFriendsListAdapter adapter;
	private List<SimpleContacts> shown = new ArrayList<SimpleContacts>();
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friends);
		TextView title = (TextView) findViewById(R.id.title_left_tv);
		title.setText("查找好友");
		title.setOnClickListener(this);
		CommonUtility.setBackImg(this, title);
		searchEdit = (EditText) findViewById(R.id.search_et);
		findViewById(R.id.search_btn).setOnClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		emptyText = (TextView) findViewById(R.id.search_null_tv);
		listView = (ListView) findViewById(R.id.common_list_view);
		adapter = new ContactsFriendsListAdapter(shown, this, false, true);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	private void search(boolean more) {
		if (!more) {
			currentPage = 1;
		}
		AsyncUtils.execute(new SearchFriendsRequestCallback(this, this, loadingLayout, false, keyword, currentPage, more),
				new Void[0]);
	}

	/**
	 * Shows the page in friends: appended to the list when more is true, in its place otherwise.
	 */
	void showFriends(boolean more) {
		if (!more) {
			shown.clear();
		}
		adapter.addContacts(friends == null ? new ArrayList<SimpleContacts>() : friends);
		emptyText.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.search_btn:
			keyword = searchEdit.getText().toString().trim();
			if (TextUtils.isEmpty(keyword)) {
				CommonUtility.showToast(this, "请输入昵称或ID");
			} else {
				search(false);
			}
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		adapter.onScrollStateChanged(view, scrollState);
		if (scrollState == SCROLL_STATE_IDLE && hasMoreData && keyword != null
				&& view.getLastVisiblePosition() >= adapter.getCount() - 1) {
			hasMoreData = false;
			search(true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		adapter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
