package com.fenvelio.gamestrategy.activity;

import android.view.View;

/**
 * Closes the settings dialog without opening any settings.
 */
class UserCourseDismissListener implements View.OnClickListener {
    final UserCourseActivity activity;

    UserCourseDismissListener(UserCourseActivity paramUserCourseActivity) {
        this.activity = paramUserCourseActivity;
    }

    @Override
    public void onClick(View paramView) {
        // settingDialog must already exist when this listener is clicked.
        this.activity.dialog.dismiss();
    }
}
