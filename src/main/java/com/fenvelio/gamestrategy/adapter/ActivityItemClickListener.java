package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.CommonWebActivity;
import com.fenvelio.gamestrategy.bean.square.ActivityInfo;

/**
 * Opens the tapped activity's page in the web screen.
 */
class ActivityItemClickListener implements View.OnClickListener {

	final ActivityListAdapter adapter;
	final int position;

	ActivityItemClickListener(ActivityListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ActivityInfo info = adapter.activities.get(position);
		Intent intent = new Intent(adapter.context, CommonWebActivity.class);
		intent.putExtra("title", info.getTitle());
		intent.putExtra("url", info.getUrl());
		adapter.context.startActivity(intent);
	}
}
