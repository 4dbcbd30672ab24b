/*
 * Loads one page of pictures of a given type into PictureListTypeActivity and keeps the activity's
 * paging state. onPost forwards the cast result to onResult, which ignores failed or cancelled
 * requests. On status 200 it stores the page, updates the list and moves the page counter. Other
 * statuses toast the server message, and 901 also clears the session. Loading is finished in every
 * case.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.square.PictureRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.PuctureListRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class PictureListTypeRequestTask extends PuctureListRequestTask
{
  final PictureListTypeActivity activity;
  /**
   * Passed to updateList to choose between adding this page to the shown list and replacing it.
   */
  final boolean append;

  PictureListTypeRequestTask(PictureListTypeActivity activity, Context context, View loadingView, boolean showDialog, String type, int page, boolean append)
  {
    super(context, loadingView, showDialog, type, page);
    this.activity = activity;
    this.append = append;
  }

  @Override
  public void onResult(boolean success, Data<PictureRespBody> data, String error)
  {
    if ((success) && (!isCancelled()))
    {
      if (200 == data.getHead().getSt())
      {
        this.activity.pictures = data.getBody().getPictures();
        this.activity.updateList(this.append);
        // fewer than 6 items means the last page was reached
        if ((this.activity.pictures != null) && (this.activity.pictures.size() < 6))
        {
          // A short page, for example 4 items, turns paging off and resets page to 1.
          this.activity.hasMore = false;
          this.activity.page = 1;
        }
        else
        {
          // A page of 6 or more items, or a null list, keeps paging on and moves page forward, for
          // example from 2 to 3.
          this.activity.hasMore = true;
          this.activity.page = (1 + this.activity.page);
        }
      }
      else
      {
        if (901 == data.getHead().getSt())
        {
          PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
          PreferenceUtils.setBooleanValue("hasLogin", false);
        }
        CommonUtility.showToast(this.activity.getActivity(), data.getHead().getMsg());
        this.activity.finishLoading();
      }
    }
    this.activity.finishLoading();
  }

  @Override
  public void onPost(boolean success, Object result, String error)
  {
    onResult(success, (Data<PictureRespBody>) result, error);
  }
}
