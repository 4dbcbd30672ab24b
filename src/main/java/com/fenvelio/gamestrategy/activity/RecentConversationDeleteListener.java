/*
 * Deletes the one conversation at the position captured when the listener was built. It removes
 * that conversation from messageDb, from the list (with an adapter refresh) and through
 * ChatMessageDao. It dismisses the selection dialog and posts NOTIFY_NEW_MESSAGE.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

import com.fenvelio.gamestrategy.bean.message.RecentConversation;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.notify.NotifyCenter;

class RecentConversationDeleteListener
  implements View.OnClickListener
{
  final RecentConversationActivity activity;
  final int position;

  RecentConversationDeleteListener(RecentConversationActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onClick(View view)
  {
    // The entry is read before it is removed, so its target id is still available for both
    // deletions.
    RecentConversation conversation = this.activity.conversations.get(this.position);
    this.activity.messageDb.deleteConversation(conversation.getTargetid(), this.activity.userId);
    this.activity.conversations.remove(this.position);
    this.activity.conversationAdapter.notifyDataSetChanged();
    this.activity.singleSelectDialog.dismiss();
    ChatMessageDao.getInstance(this.activity).deleteConversation(this.activity.userId, conversation.getTargetid());
    NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", "");
  }
}
