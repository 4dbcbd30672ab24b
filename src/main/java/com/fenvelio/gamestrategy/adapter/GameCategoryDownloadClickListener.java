/*
 * Starts a download for one game in GameCategorydapter's list. With at least one package entry, it
 * queues a task through CommonUtility.addTask on the shared GlobalApplication.downloadHelper, then
 * records an id pair and the download data; with none, it only shows a toast.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.CommonUtility;

//游戏分类下载按钮点击事件
class GameCategoryDownloadClickListener implements View.OnClickListener {
	
	final GameCategorydapter adapter;
	final InstalledPkgs pkgs;
	
	GameCategoryDownloadClickListener(GameCategorydapter adapter, InstalledPkgs pkgs) {
		this.adapter = adapter;
		this.pkgs = pkgs;
	}

	@Override
	public void onClick(View v) {
		// A null or empty list goes to the toast branch, because get(0) below needs at least one
		// entry.
		if (pkgs.getPkgs()!=null && pkgs.getPkgs().size() > 0) {
			// The first package entry's name becomes the task's package name.
			CommonUtility.addTask(pkgs.getDownUrl(), pkgs.getAppName(),
					adapter.context, pkgs.getLogoUrl(), 0, pkgs.getPkgs().get(0).getPkg(), GlobalApplication.downloadHelper);
			GlobalApplication.idMap.put(4, 13);
			CommonUtility.setDownData(adapter.context, pkgs.getGid(), "", "");
		} else {
			CommonUtility.showToast(adapter.context,
					adapter.context.getString(R.string.down_pkg_null));
		}
	}
}
