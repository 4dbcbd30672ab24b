/*
 * Starts a scratch on tap only when canStart is set, and clears the flag first so repeated taps
 * cannot start a second round before something restores it.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

class ScratchStartClickListener implements View.OnClickListener {
    final ScratchActivity activity;

    ScratchStartClickListener(ScratchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.canStart) {
            activity.canStart = false;
            activity.startScratch();
        }
    }
}
