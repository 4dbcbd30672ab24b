/*
 * A dialog cancel listener that calls cancel(true) on the SnsBaseTask it was built with, so
 * cancelling the dialog cancels that task.
 */
package com.fenvelio.gamestrategy.task;

import android.content.DialogInterface;

class SnsTaskCancelListener implements DialogInterface.OnCancelListener {
    final SnsBaseTask task;

    SnsTaskCancelListener(SnsBaseTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
