/*
 * Starts the launch activity of an installed package, looked up by its package name.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.InstalledGameDao;
import com.fenvelio.gamestrategy.util.CommonUtility;

//已安装的游戏打开按钮点击事件
final class OpenAppClickListener implements View.OnClickListener {

	final Context context;
	final String packageName;
	
	OpenAppClickListener(Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			context.startActivity(intent);
		} catch (Exception e) {
			CommonUtility.showToast(context, context.getString(R.string.open_fail));
			GlobalApplication.pkgFlags.remove(packageName);
			InstalledGameDao.getInstance().deletePkg(packageName);
		}
	}
}
