/*
 * Clears all conversations of the current user when clicked. It dismisses the dialog and deletes
 * the user's rows through both messageDb and ChatMessageDao. It then empties the in-memory list,
 * refreshes the adapter and posts NOTIFY_NEW_MESSAGE with an empty payload.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.notify.NotifyCenter;

class RecentConversationClearListener
  implements View.OnClickListener
{
  final RecentConversationActivity activity;

  RecentConversationClearListener(RecentConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.clearDialog.dismiss();
    this.activity.messageDb.deleteByUid(this.activity.userId);
    this.activity.conversations.clear();
    this.activity.conversationAdapter.notifyDataSetChanged();
    ChatMessageDao.getInstance(this.activity).deleteByUserId(this.activity.userId);
    NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", "");
  }
}
