/*
 * Timer task that, once its delay elapses, asks the group info screen to show the soft keyboard
 * for one text field.
 */
package com.fenvelio.gamestrategy.activity;

import android.widget.EditText;

import java.util.TimerTask;

class DelayedSearchTask extends TimerTask {
    final GroupInfoActivity activity;
    final EditText text;

    DelayedSearchTask(GroupInfoActivity groupInfoActivity, EditText editText) {
        this.activity = groupInfoActivity;
        this.text = editText;
    }

    @Override
    public void run() {
        this.activity.showKeyboard(this.text);
    }
}
