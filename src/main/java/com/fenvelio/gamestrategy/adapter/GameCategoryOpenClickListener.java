/*
 * Launches an installed game from a category row, using the package manager's launch intent for
 * adapter.getPkgName(pkgs).
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.util.CommonUtility;

//游戏分类打开按钮点击事件
class GameCategoryOpenClickListener implements View.OnClickListener  {

	final GameCategorydapter adapter;
	final InstalledPkgs pkgs;
	final GameCategoryViewHolder holder;

	GameCategoryOpenClickListener(GameCategorydapter adapter, InstalledPkgs pkgs
			, GameCategoryViewHolder holder) {
		this.adapter = adapter;
		this.pkgs = pkgs;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Any exception from resolving the intent or starting the activity is caught below.
		try {
			Intent intent = adapter.context.getPackageManager()
					.getLaunchIntentForPackage(adapter.getPkgName(pkgs));
			adapter.context.startActivity(intent);
		} catch (Exception e) {
			// On failure the game's flag is reset to 0 and its row is redrawn before the failure
			// toast.
			pkgs.setFlag(0);
			adapter.updateItemView(pkgs, holder);
			CommonUtility.showToast(adapter.context,
					adapter.context.getString(R.string.game_apen_fail));
		}
	}
}
