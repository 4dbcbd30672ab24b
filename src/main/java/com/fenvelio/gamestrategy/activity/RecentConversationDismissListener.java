/*
 * Click listener whose only action is dismissing the activity's clearDialog; nothing is deleted or
 * changed.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

class RecentConversationDismissListener
  implements View.OnClickListener
{
  final RecentConversationActivity activity;

  RecentConversationDismissListener(RecentConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.clearDialog.dismiss();
  }
}
