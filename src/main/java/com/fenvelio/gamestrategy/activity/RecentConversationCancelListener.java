/*
 * Click listener that only dismisses the activity's clearDialog and leaves every conversation
 * untouched.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

class RecentConversationCancelListener
  implements View.OnClickListener
{
  final RecentConversationActivity activity;

  RecentConversationCancelListener(RecentConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.clearDialog.dismiss();
  }
}
