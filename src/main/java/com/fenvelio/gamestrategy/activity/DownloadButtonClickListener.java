/*
 * Handles a tap on the game detail screen's download button. Each tap first logs an analytics
 * event. If the game lists at least one package, it either opens the market URL in the guide
 * detail screen or starts a direct download of the first package. With no packages it only shows a
 * toast. The direct path keeps the new task on the screen, disables the button and redraws the
 * button from that task.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.umeng.analytics.MobclickAgent;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.CommonUtility;

class DownloadButtonClickListener implements View.OnClickListener {
    final GameIntroduceActivity activity;

    DownloadButtonClickListener(GameIntroduceActivity gameIntroduceActivity) {
        this.activity = gameIntroduceActivity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.activity.getActivity(), this.activity.downloadEventId);
        // A null list and an empty list both go to the toast branch, so the get(0) call below
        // always has an element to read.
        if (this.activity.gameInfo.getPkgs() != null && this.activity.gameInfo.getPkgs().size() > 0) {
            // open type "2" sends the user to the market page instead of downloading directly
            if ("2".equals(this.activity.gameInfo.getDownOpenType())) {
                Intent intent = new Intent();
                intent.setClass(this.activity.getActivity(), GuideDetailActivity.class);
                intent.putExtra("title", this.activity.getString(R.string.app_name));
                intent.putExtra("url", this.activity.gameInfo.getDownMarketUrl());
                this.activity.getActivity().startActivity(intent);
            } else {
                // The first package's name goes into the task, and the returned task is stored on
                // the screen for the button redraw below.
                this.activity.downloadTask = CommonUtility.addTask(this.activity.gameInfo.getDownUrl(), this.activity.gameInfo.getAppName(), this.activity.getActivity(), this.activity.gameInfo.getLogoUrl(), 0, this.activity.gameInfo.getPkgs().get(0).getPkg(), GlobalApplication.downloadHelper);
                GlobalApplication.idMap.put(4, 13);
                CommonUtility.setDownData(this.activity.getActivity(), this.activity.gameId, "", "");
                // Disabled so further taps cannot queue the same download a second time.
                this.activity.downloadButton.setEnabled(false);
                this.activity.refreshDownloadButton(); // the new task's progress
            }
        } else {
            CommonUtility.showToast(this.activity.getActivity(), this.activity.getString(R.string.down_pkg_null));
        }
    }
}
