/*
 * Click listener that asks the PullToZoomDropDownListView it was built with to refresh.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

class PullToZoomClickListener
  implements View.OnClickListener
{
  final PullToZoomDropDownListView view;

  PullToZoomClickListener(PullToZoomDropDownListView listView)
  {
    this.view = listView;
  }

  @Override
  public void onClick(View v)
  {
    this.view.refresh();
  }
}
