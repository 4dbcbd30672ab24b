/*
 * Click listener for the game detail's open button that chooses among three ways to launch. If the
 * game's package is this app itself, the bundled game page opens in the in-app game activity. With
 * no game URL, the installed package starts through its launch intent. Otherwise the game URL
 * opens in that same activity with the device id appended as the m parameter, plus the game's
 * screen, id and app name.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class OpenGameClickListener implements View.OnClickListener {
    final GameIntroduceActivity activity;

    OpenGameClickListener(GameIntroduceActivity gameIntroduceActivity) {
        this.activity = gameIntroduceActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.getActivity().getPackageName().equals(this.activity.getGamePackageName())) {
            Intent intent = new Intent();
            intent.setClass(this.activity.getActivity(), OurGameActivity.class);
            intent.putExtra("htmlFileUrl", this.activity.getActivity().getString(R.string.game_path));
            this.activity.getActivity().startActivity(intent);
        } else if (TextUtils.isEmpty(this.activity.gameUrl)) {
            try {
                this.activity.getActivity().startActivity(this.activity.getActivity().getPackageManager().getLaunchIntentForPackage(this.activity.getGamePackageName()));
            } catch (Exception e) {
                this.activity.downloadState = 0;
                this.activity.updateProgress(0L, 0L, 0L);
                CommonUtility.showToast(this.activity.getActivity(), this.activity.getString(R.string.game_apen_fail));
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this.activity.getActivity(), OurGameActivity.class);
            intent.putExtra("htmlFileUrl", this.activity.gameUrl + "?m=" + PreferenceUtils.getDeviceId(this.activity.getActivity()));
            intent.putExtra("screen", this.activity.gameInfo.getScreen());
            intent.putExtra("gid", this.activity.gameInfo.getGid());
            intent.putExtra("appName", this.activity.gameInfo.getAppName());
            this.activity.startActivity(intent);
        }
    }
}
