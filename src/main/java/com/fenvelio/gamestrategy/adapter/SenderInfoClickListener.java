/*
 * Opens UserInfoActivity for a message's sender, passed as a SimpleUser under "SIMPLE_USER".
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.UserInfoActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;

class SenderInfoClickListener implements View.OnClickListener {
    SenderInfoClickListener(MessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Only the id is filled in, and the other fields keep the values a new SimpleUser has.
        SimpleUser user = new SimpleUser();
        // The id comes from the message itself, unlike UserInfoClickListener, which uses the
        // adapter's userName.
        user.setId(message.getFromUserId());
        Intent intent = new Intent(adapter.context, UserInfoActivity.class);
        intent.putExtra("SIMPLE_USER", user);
        adapter.context.startActivity(intent);
    }

    final MessageAdapter adapter;
    final ChatMessage message;
}
