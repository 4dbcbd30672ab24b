/*
 * Loads the scratch-card prize settings into ScratchActivity. On status 200 it copies free plays,
 * page URLs, rules, activity id, per-scratch gold cost and remaining gold into the activity's
 * fields, updates the gold and tip labels and shows the start button. Any other status shows the
 * server's message after two status-specific steps: 901 clears the session key and login flag, and
 * 511 clears the login flag and opens a login screen.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.prize.PrizeInfoRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.PrizeInfoReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class PrizeInfoRequestCallback extends PrizeInfoReqTask {
    final ScratchActivity activity;

    PrizeInfoRequestCallback(ScratchActivity activity, Context context, View loadingView, boolean showLoading, int prizeId) {
        super(context, loadingView, showLoading, prizeId);
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Data<PrizeInfoRespBody> data, String msg) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                // The info button gets its listener only once prize data has loaded, with the
                // activity handling the click.
                activity.infoButton.setOnClickListener(activity);
                PrizeInfoRespBody body = data.getBody();
                activity.freeNum = body.getFreenum();
                activity.allPrizeUrl = body.getAllPrizeUrl();
                activity.winnerUrl = body.getWinnerUrl();
                activity.activityRule = body.getActivityRule();
                activity.activityId = body.getId();
                activity.costGold = body.getGold();
                // Remaining gold is kept in scoreInfo, which the gold label reads on the next
                // line.
                activity.scoreInfo.setScore(body.getSurplusGlod());
                activity.goldText.setText("金币:" + activity.scoreInfo.getScore());
                // For example freeNum 2 shows the text with two free scratches left, while freeNum
                // 0 switches to the text giving costGold per scratch.
                if (activity.freeNum > 0) {
                    activity.tipText.setText("还剩" + activity.freeNum + "次免费刮奖机会");
                } else {
                    activity.tipText.setText("每次刮奖需消耗" + activity.costGold + "金币");
                }
                activity.startButton.setVisibility(View.VISIBLE);
            } else {
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                if (511 == data.getHead().getSt()) {
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                    // When the has_account string is "Y", login goes through OurGameActivity with
                    // game path, screen type, game id and app name as extras; otherwise
                    // SelectLoginActivity opens. Both use request code 100.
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
                CommonUtility.showToast(activity, data.getHead().getMsg());
            }
        }
    }
}
