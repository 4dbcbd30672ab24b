/*
 * Asks CommonUtility.installApp to install "<appName>.apk" for one game row. If that fails, it
 * resets the matching entries in GlobalApplication.downloadTasks to state 0, sets the game's flag
 * to 0, redraws the row through the adapter, shows a toast and deletes the matching tasks from
 * DownloadTaskDao.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.DownloadTaskDao;
import com.fenvelio.gamestrategy.download.DownloadTask2;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;

//游戏分类安装按钮点击事件
class GameCategoryInstallClickListener implements View.OnClickListener {

	final GameCategorydapter adapter;
	final InstalledPkgs pkgs;
	final GameCategoryViewHolder holder;

	GameCategoryInstallClickListener(GameCategorydapter adapter, InstalledPkgs pkgs
			, GameCategoryViewHolder holder) {
		this.adapter = adapter;
		this.pkgs = pkgs;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		boolean ret = CommonUtility.installApp(adapter.context, pkgs.getAppName() + ".apk");
		if (!ret) {
			// Tasks are matched on the game's download package name, and every match is reset, not
			// only the first.
			for(int i = 0; i < GlobalApplication.downloadTasks.size(); i ++){
				if(GlobalApplication.downloadTasks.get(i).getPackageName().equals(pkgs.getDownPkg())){
					GlobalApplication.downloadTasks.get(i).setState(0);
				}
			}
			
			pkgs.setFlag(0);
			// Called after setFlag so the row is redrawn from the reset flag.
			adapter.updateItemView(pkgs, holder);
			CommonUtility.showToast(adapter.context,
					adapter.context.getString(R.string.game_install_fail));
			//移除对应的下载任务
			if(GlobalApplication.downloadHelper != null){
				// This runs only when the shared helper exists. Here tasks are matched on
				// adapter.getPkgName(pkgs), not on the getDownPkg key used above.
				ArrayList<DownloadTask2> list = GlobalApplication.downloadHelper.getTaskList();
				for(int j = 0; j < list.size(); j ++){
					DownloadTask2 downTask = list.get(j);
					if (adapter.getPkgName(pkgs).equals(downTask.getPackageName())) {
						DownloadTaskDao.getInstance().deleteTask(downTask);
					}
				}
			}
		}
	}
}
