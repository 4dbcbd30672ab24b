package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.bean.square.ActivityInfo;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * Opens the game activity behind the detail banner, by its click type: 1 a web page, 2 a topic
 * list, 3 a game detail, 4 a direct download.
 */
class BigImageClickListener implements View.OnClickListener {
	final GameDetailActivity activity;
	final ActivityInfo info;

	BigImageClickListener(GameDetailActivity activity, ActivityInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		int clickType = info.getClicktype() == null ? 0 : info.getClicktype();
		switch (clickType) {
		case 1:
			intent = new Intent(activity, CommonWebActivity.class);
			intent.putExtra("title", info.getTitle());
			intent.putExtra("url", info.getUrl());
			break;
		case 2:
			intent = new Intent(activity, SpecialAppListActivity.class);
			intent.putExtra("categoryId", info.getUrl());
			intent.putExtra("title", info.getTitle());
			break;
		case 3:
			intent = new Intent(activity, GameDetailActivity.class);
			intent.putExtra("gid", info.getUrl());
			intent.putExtra("appName", info.getTitle());
			break;
		case 4:
			CommonUtility.directDown(activity, info.getUrl());
			break;
		default:
			break;
		}
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
