/*
 * Reloads the content of the selected tab on click: tab 1 calls loadMembers, tab 2 calls
 * loadPersonList, and any other value does nothing.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

class UserInfoActionClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoActionClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.selectedTab == 1)
            this.activity.loadMembers();
        else if (this.activity.selectedTab == 2)
            this.activity.loadPersonList();
    }
}
