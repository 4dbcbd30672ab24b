/*
 * Handles the back key on the scratch result dialog. While the dialog is showing, it dismisses it
 * and resets ScratchActivity for another round: it refreshes free plays from drawResult, updates
 * the tip and gold labels, restores the start button and canStart, and hides the scratch view.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

class ScratchDialogKeyListener implements DialogInterface.OnKeyListener {
    final ScratchActivity activity;

    ScratchDialogKeyListener(ScratchActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.resultDialog != null && activity.resultDialog.isShowing()) {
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
        }
        // Returns false even after handling back, so the key event still reaches the dialog's
        // default handling.
        return false;
    }
}
