package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenvelio.gamestrategy.activity.GameDetailActivity;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens the game detail of the tapped row and counts the tap under the adapter's tab name.
 */
class GameItemClickListener implements View.OnClickListener {

	final GameAdapter adapter;
	final int position;

	GameItemClickListener(GameAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		InstalledPkgs pkg = adapter.pkgList.get(position);
		Intent intent = new Intent();
		intent.setClass(adapter.context, GameDetailActivity.class);
		intent.putExtra("gid", pkg.getGid());
		intent.putExtra("pkg", pkg.getPkg());
		intent.putExtra("appName", pkg.getAppName());
		intent.putExtra("playUrl", pkg.getPlayUrl());
		adapter.context.startActivity(intent);
		if (!TextUtils.isEmpty(adapter.tabName)) {
			MobclickAgent.onEvent(adapter.context, adapter.tabName);
		}
	}
}
