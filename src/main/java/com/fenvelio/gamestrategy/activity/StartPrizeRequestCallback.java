/*
 * Handles the reply to a scratch draw for ScratchActivity. On status 200 it stores the draw
 * result, refreshes free plays and remaining gold, and shows the prize name via showPrize. On any
 * other status it dismisses the result dialog, redraws the tip and gold labels, shows the start
 * button and hides the scratch view. Then 901 clears the session key and login flag, 511 clears
 * the login flag and opens a login screen for request code 100, and the server's message is shown.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.prize.DrawLuckRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.StartPrizeReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class StartPrizeRequestCallback extends StartPrizeReqTask {

    final ScratchActivity activity;

    StartPrizeRequestCallback(ScratchActivity activity, Context context, View loadingView, boolean showLoading, int prizeId) {
        super(context, loadingView, showLoading, prizeId);
        this.activity = activity;
    }

    @Override
    public void handleResponse(boolean success, Data<DrawLuckRespBody> result, String errorMsg) {
        // Done before checking success, so a failed request still leaves the start button usable.
        activity.canStart = true;
        activity.startButton.setClickable(true);
        if (success) {
            if (200 == result.getHead().getSt()) {
                // Kept for the result-dialog listeners, which read its free-play count, winner
                // flag and prize when the dialog closes.
                activity.drawResult = result.getBody();
                // 刷新免费次数, 剩余金币
                activity.freeNum = activity.drawResult.getFreenum();
                activity.scoreInfo.setScore(activity.drawResult.getSurplusGlod());
                activity.showPrize(activity.drawResult.getPrize().getName());
            } else {
                if (activity.resultDialog != null) {
                    activity.resultDialog.dismiss();
                }
                // 刷新显示
                if (activity.freeNum > 0) {
                    activity.tipText.setText("还剩" + activity.freeNum + "次免费刮奖机会");
                } else {
                    activity.tipText.setText("每次刮奖需消耗" + activity.costGold + "金币");
                }
                activity.goldText.setText("金币:" + activity.scoreInfo.getScore());
                activity.startButton.setVisibility(View.VISIBLE);
                activity.scratchView.setVisibility(View.GONE);
                if (activity.resultDialog != null) {
                    activity.resultDialog.dismiss();
                }
                if (901 == result.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                if (511 == result.getHead().getSt()) {
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                    Intent intent = new Intent();
                    if ("Y".equals(activity.getString(R.string.has_account))) {
                        intent.setClass(activity, OurGameActivity.class);
                        intent.putExtra("htmlFileUrl", activity.getString(R.string.game_path));
                        intent.putExtra("screen", activity.getString(R.string.screen_type));
                        intent.putExtra("gid", activity.getString(R.string.game_id));
                        intent.putExtra("appName", activity.getString(R.string.part_app_name));
                    } else {
                        intent.setClass(activity, SelectLoginActivity.class);
                    }
                    activity.startActivityForResult(intent, 100);
                }
                CommonUtility.showToast(activity, result.getHead().getMsg());
            }
        }
    }
}
