package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.OurGameActivity;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Opens a web game in the game screen, with the device id as the "m" parameter.
 */
class PlayGameClickListener implements View.OnClickListener {

	final GameAdapter adapter;
	final InstalledPkgs pkg;

	PlayGameClickListener(GameAdapter adapter, InstalledPkgs pkg) {
		this.adapter = adapter;
		this.pkg = pkg;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, OurGameActivity.class);
		intent.putExtra("htmlFileUrl", pkg.getPlayUrl() + "?m=" + PreferenceUtils.getDeviceId(adapter.context));
		intent.putExtra("screen", pkg.getScreen());
		intent.putExtra("gid", pkg.getGid());
		intent.putExtra("appName", pkg.getAppName());
		adapter.context.startActivity(intent);
	}
}
