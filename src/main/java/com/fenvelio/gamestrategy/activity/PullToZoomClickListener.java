package com.fenvelio.gamestrategy.activity;

import android.view.View;

class PullToZoomClickListener
  implements View.OnClickListener
{
  final PullToZoomDropDownListView view;

  PullToZoomClickListener(PullToZoomDropDownListView paramPullToZoomDropDownListView)
  {
    this.view = paramPullToZoomDropDownListView;
  }

  @Override
  public void onClick(View paramView)
  {
    this.view.refresh();
  }
}
