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
  final boolean refresh;

  PictureListTypeRequestTask(PictureListTypeActivity paramPictureListTypeActivity, Context paramContext, View paramView, boolean paramBoolean1, String paramString, int paramInt, boolean paramBoolean2)
  {
    super(paramContext, paramView, paramBoolean1, paramString, paramInt);
    this.activity = paramPictureListTypeActivity;
    this.refresh = paramBoolean2;
  }

  @Override
  public void onResult(boolean paramBoolean, Data<PictureRespBody> paramData, String paramString)
  {
    if ((paramBoolean) && (!isCancelled()))
    {
      if (200 == paramData.getHead().getSt())
      {
        this.activity.pictures = ((PictureRespBody)paramData.getBody()).getPictures();
        this.activity.updateList(this.refresh);
        // fewer than 6 items means the last page was reached
        if ((this.activity.pictures != null) && (this.activity.pictures.size() < 6))
        {
          this.activity.hasMore = false;
          this.activity.page = 1;
        }
        else
        {
          this.activity.hasMore = true;
          this.activity.page = (1 + this.activity.page);
        }
      }
      else
      {
        if (901 == paramData.getHead().getSt())
        {
          PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
          PreferenceUtils.setBooleanValue("hasLogin", false);
        }
        CommonUtility.showToast(this.activity.getActivity(), paramData.getHead().getMsg());
        this.activity.finishLoading();
      }
    }
    this.activity.finishLoading();
  }

  @Override
  public void onPost(boolean paramBoolean, Object paramObject, String paramString)
  {
    onResult(paramBoolean, (Data<PictureRespBody>) paramObject, paramString);
  }
}
