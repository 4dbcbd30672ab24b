package com.fenvelio.gamestrategy.activity;

import android.view.View;

class RecentConversationDismissListener
  implements View.OnClickListener
{
  final RecentConversationActivity activity;

  RecentConversationDismissListener(RecentConversationActivity paramRecentConversationActivity)
  {
    this.activity = paramRecentConversationActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.clearDialog.dismiss();
  }
}
