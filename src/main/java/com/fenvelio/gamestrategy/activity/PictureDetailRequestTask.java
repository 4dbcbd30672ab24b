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

  PictureDetailRequestTask(PictureDetailActivity paramPictureDetailActivity, Context paramContext, View paramView, boolean paramBoolean, String paramString)
  {
    super(paramContext, paramView, paramBoolean, paramString);
    this.activity = paramPictureDetailActivity;
  }

  @Override
  public void handleResult(boolean paramBoolean, Data<SinglePictureRespBody> paramData, String paramString)
  {
    if ((paramBoolean) && (200 == paramData.getHead().getSt()))
      this.activity.pictures = ((ArrayList)((SinglePictureRespBody)paramData.getBody()).getPictures());
    this.activity.updateView();
    super.handleResult(paramBoolean, paramData, paramString);
  }

  @Override
  public void onPost(boolean paramBoolean, Object paramObject, String paramString)
  {
    handleResult(paramBoolean, (Data<SinglePictureRespBody>) paramObject, paramString);
  }
}
