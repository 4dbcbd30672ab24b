/*
 * Click handler that calls CommonUtility.openMiuiSetting with the activity and then dismisses the
 * activity's dialog, so the dialog closes once that call returns.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

import com.fenvelio.gamestrategy.util.CommonUtility;

class UserCourseSettingListener implements View.OnClickListener {
    final UserCourseActivity activity;

    UserCourseSettingListener(UserCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommonUtility.openMiuiSetting(this.activity);
        this.activity.dialog.dismiss();
    }
}
