/*
 * Share action on the scratch result dialog. It performs the same reset as closing the dialog,
 * then opens the share picker over the window's decor view.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

import com.fenvelio.gamestrategy.util.ShareUtils;

class ScratchShareClickListener implements View.OnClickListener {
    final ScratchActivity activity;

    ScratchShareClickListener(ScratchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resultDialog.dismiss();
        // 刷新免费次数
        activity.freeNum = activity.drawResult.getFreenum();
        if (activity.freeNum > 0) {
            activity.tipText.setText("还剩" + activity.freeNum + "次免费刮奖机会");
        } else {
            activity.tipText.setText("每次刮奖需消耗" + activity.costGold + "金币");
        }
        activity.goldText.setText("金币:" + activity.scoreInfo.getScore());
        activity.startButton.setVisibility(View.VISIBLE);
        activity.startButton.setClickable(true);
        activity.canStart = true;
        activity.scratchView.setVisibility(View.GONE);
        // 分享刮奖结果
        if (activity.drawResult.getWinner() == 1) {
            ShareUtils.showSelectView(activity, activity.getWindow().getDecorView(), 10, "", "", "");
        } else {
            ShareUtils.showSelectView(activity, activity.getWindow().getDecorView(), 9, "", activity.drawResult.getPrize().getName(), "");
        }
    }
}
