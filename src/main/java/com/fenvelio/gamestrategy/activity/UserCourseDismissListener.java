/*
 * Click handler that only dismisses the activity's dialog; that dialog field has to be set before
 * a click arrives.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

class UserCourseDismissListener implements View.OnClickListener {
    final UserCourseActivity activity;

    UserCourseDismissListener(UserCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
