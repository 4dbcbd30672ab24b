/*
 * Launches an installed app by package name. Any exception while getting or starting its launch
 * intent is treated as the app being unavailable. A failure toast is shown, and the package is
 * removed from GlobalApplication.pkgFlags and from InstalledGameDao.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.InstalledGameDao;
import com.fenvelio.gamestrategy.util.CommonUtility;

final class LaunchAppClickListener implements View.OnClickListener {
    final Context context;
    final String packageName;

    LaunchAppClickListener(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception ex) {
            CommonUtility.showToast(context, context.getString(R.string.open_fail));
            GlobalApplication.pkgFlags.remove(packageName);
            InstalledGameDao.getInstance().deletePkg(packageName);
        }
    }
}
