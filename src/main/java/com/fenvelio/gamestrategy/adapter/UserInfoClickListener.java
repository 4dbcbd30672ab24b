/*
 * Opens UserInfoActivity for the user identified by adapter.userName.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.UserInfoActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;

class UserInfoClickListener implements View.OnClickListener {
    UserInfoClickListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        SimpleUser user = new SimpleUser();
        // userName serves as the user id and is read at tap time, so a later change on the adapter
        // is picked up.
        user.setId(adapter.userName);
        Intent intent = new Intent(adapter.context, UserInfoActivity.class);
        intent.putExtra("SIMPLE_USER", user);
        adapter.context.startActivity(intent);
    }

    final MessageAdapter adapter;
}
