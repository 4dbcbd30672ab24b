package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.UserInfoActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;

/**
 * Opens the profile of the adapter's userName, not the profile of a message sender.
 */
class UserInfoClickListener implements View.OnClickListener {
    UserInfoClickListener(MessageAdapter paramMessageAdapter) {
        adapter = paramMessageAdapter;
    }

    @Override
    public void onClick(View paramView) {
        // Only the id is set on the SimpleUser passed to UserInfoActivity.
        SimpleUser localSimpleUser = new SimpleUser();
        localSimpleUser.setId(adapter.userName);
        Intent localIntent = new Intent(adapter.context, UserInfoActivity.class);
        localIntent.putExtra("SIMPLE_USER", localSimpleUser);
        adapter.context.startActivity(localIntent);
    }

    final MessageAdapter adapter;
}
