package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.UserInfoActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;

/**
 * Opens the profile of the user who sent this message.
 */
class SenderInfoClickListener implements View.OnClickListener {
    SenderInfoClickListener(MessageAdapter paramMessageAdapter, ChatMessage paramChatMessage) {
        adapter = paramMessageAdapter;
        message = paramChatMessage;
    }

    @Override
    public void onClick(View paramView) {
        // Only the id is set, so UserInfoActivity gets a SimpleUser holding just the sender id
        // under the "SIMPLE_USER" extra.
        SimpleUser localSimpleUser = new SimpleUser();
        localSimpleUser.setId(message.getFromUserId());
        Intent localIntent = new Intent(adapter.context, UserInfoActivity.class);
        localIntent.putExtra("SIMPLE_USER", localSimpleUser);
        adapter.context.startActivity(localIntent);
    }

    final MessageAdapter adapter;
    final ChatMessage message;
}
