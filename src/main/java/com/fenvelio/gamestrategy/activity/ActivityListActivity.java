package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.ActivityListAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.square.ActivityInfo;
import com.fenvelio.gamestrategy.bean.square.SquareRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.SquareRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The square's activities, those in progress or the ended ones ("status" extra, default in
 * progress); the button beside the title switches between them, a row opens the activity's rules.
 */
public class ActivityListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** Activity status values. */
	public static int statusInProgress = 1;
	public static int statusEnded = 2;

	private ListView listView;
	private TextView titleText, switchText;
	private RelativeLayout loadingLayout, netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;
	List<ActivityInfo> allActivities;
	List<ActivityInfo> shown = new ArrayList<ActivityInfo>();
	int status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		status = getIntent().getIntExtra("status", statusInProgress);
		findViewById(R.id.home_title_bar).setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_left_tv);
		titleText.setOnClickListener(this);
		CommonUtility.setBackImg(this, titleText);
		switchText = (TextView) findViewById(R.id.activity_switch_tv);
		switchText.setVisibility(View.VISIBLE);
		switchText.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.common_list_view);
		listView.setOnItemClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
		loadActivities();
	}

	private void loadActivities() {
		AsyncUtils.execute(new SquareRequestTask(this, loadingLayout, false) {
			@Override
			public void handleResponse(boolean success, Data<SquareRespBody> data, String requestId) {
				super.handleResponse(success, data, requestId);
				if (success) {
					if (200 == data.getHead().getSt()) {
						allActivities = data.getBody() == null ? null : data.getBody().getActivitys();
					} else {
						if (901 == data.getHead().getSt()) {
							PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
							PreferenceUtils.setBooleanValue("hasLogin", false);
						}
						CommonUtility.showToast(ActivityListActivity.this, data.getHead().getMsg());
					}
				}
				showActivities();
			}
		}, new Void[0]);
	}

	final void showActivities() {
		titleText.setText(status == statusInProgress ? "进行中的活动" : "已结束的活动");
		switchText.setText(status == statusInProgress ? "已结束" : "进行中");
		shown = new ArrayList<ActivityInfo>();
		if (allActivities != null) {
			for (ActivityInfo info : allActivities) {
				boolean inProgress = info.getStatus() != null && info.getStatus() == statusInProgress;
				if (inProgress == (status == statusInProgress)) {
					shown.add(info);
				}
			}
		}
		listView.setAdapter(new ActivityListAdapter(this, shown, status));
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityInfo info = shown.get(position);
		Intent intent = new Intent(this, ActivityRuleActivity.class);
		intent.putExtra("title", info.getTitle());
		intent.putExtra("url", info.getUrl());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.activity_switch_tv:
			status = status == statusInProgress ? statusEnded : statusInProgress;
			showActivities();
			break;
		case R.id.net_null_rl:
			loadActivities();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
