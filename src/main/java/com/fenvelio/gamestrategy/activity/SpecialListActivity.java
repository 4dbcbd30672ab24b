package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.SpecialListAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.home.SubjectRespBody;
import com.fenvelio.gamestrategy.bean.home.Subjects;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.SpecialListRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * 特色专区: the game topics, 40 a page with load-more; a topic opens its games.
 */
public class SpecialListActivity extends BaseActivity implements AbsListView.OnScrollListener {

	private ListView listView;
	private TextView titleText;
	private RelativeLayout loadingLayout, netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;
	private SpecialListAdapter adapter;
	boolean hasMore;
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_only_list_view);
		findViewById(R.id.home_title_bar).setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_left_tv);
		titleText.setText("特色专区");
		titleText.setOnClickListener(this);
		CommonUtility.setBackImg(this, titleText);
		listView = (ListView) findViewById(R.id.common_list_view);
		listView.setOnScrollListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
		loadData(false);
	}

	private void loadData(final boolean append) {
		if (!append) {
			page = 1;
		}
		AsyncUtils.execute(new SpecialListRequestTask(this, append ? null : loadingLayout, false, page) {
			@Override
			public void onResult(boolean success, Data<SubjectRespBody> data, String error) {
				super.onResult(success, data, error);
				if (success) {
					if (200 == data.getHead().getSt()) {
						List<Subjects> subjects = data.getBody() == null ? null : data.getBody().getSubjects();
						if (append && adapter != null) {
							adapter.appendSubjects(subjects);
						} else {
							adapter = new SpecialListAdapter(SpecialListActivity.this, subjects);
							listView.setAdapter(adapter);
						}
						// a full page of 40 may have one after it
						if (subjects != null && subjects.size() >= 40) {
							hasMore = true;
							page++;
						} else {
							hasMore = false;
							page = 1;
						}
					} else {
						if (901 == data.getHead().getSt()) {
							PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
							PreferenceUtils.setBooleanValue("hasLogin", false);
						}
						CommonUtility.showToast(SpecialListActivity.this, data.getHead().getMsg());
					}
				}
				updateEmptyView();
			}
		}, new Void[0]);
	}

	void updateEmptyView() {
		if (CommonUtility.isNetworkAvailable(this)) {
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.list_null));
		} else {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
		}
		listView.setEmptyView(netNullLayout);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore && adapter != null && adapter.getCount() > 0) {
			hasMore = false;
			loadData(true);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.net_null_rl:
			loadData(false);
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
