/*
 * Feeds one album's picture list into PictureDetailActivity. onPost casts the untyped result into
 * handleResult. handleResult replaces the activity's pictures only on a successful request with
 * status 200, then refreshes the view and calls the superclass handler.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.square.SinglePictureRespBody;
import com.fenvelio.gamestrategy.task.SinglePictureListRequestTask;

import java.util.ArrayList;

class PictureDetailRequestTask extends SinglePictureListRequestTask
{
  final PictureDetailActivity activity;

  PictureDetailRequestTask(PictureDetailActivity activity, Context context, View loadingView, boolean showDialog, String albumId)
  {
    super(context, loadingView, showDialog, albumId);
    this.activity = activity;
  }

  @Override
  public void handleResult(boolean success, Data<SinglePictureRespBody> data, String error)
  {
    if ((success) && (200 == data.getHead().getSt()))
      this.activity.pictures = ((ArrayList)data.getBody().getPictures());
    // updateView runs on every outcome, so after a failure the activity redraws with the pictures
    // it already held.
    this.activity.updateView();
    super.handleResult(success, data, error);
  }

  @Override
  public void onPost(boolean success, Object result, String error)
  {
    handleResult(success, (Data<SinglePictureRespBody>) result, error);
  }
}
