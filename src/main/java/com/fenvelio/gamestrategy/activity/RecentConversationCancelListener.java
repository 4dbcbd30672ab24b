package com.fenvelio.gamestrategy.activity;

import android.view.View;

class RecentConversationCancelListener
  implements View.OnClickListener
{
  final RecentConversationActivity activity;

  RecentConversationCancelListener(RecentConversationActivity paramRecentConversationActivity)
  {
    this.activity = paramRecentConversationActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.clearDialog.dismiss();
  }
}
