/*
 * When a java.util.Timer fires it, calls the activity's showSoftInput for its EditText; run()
 * executes on that timer's thread.
 */
package com.fenvelio.gamestrategy.activity;

import android.widget.EditText;

import java.util.TimerTask;

class ShowSoftInputTask extends TimerTask {

    final EditUserInfoActivity activity;

    final EditText editText;

    ShowSoftInputTask(EditUserInfoActivity activity, EditText editText) {
        super();
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        activity.showSoftInput(editText);
    }
}
