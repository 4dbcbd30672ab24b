package com.fenvelio.gamestrategy.activity;

import android.os.Message;

import com.fenvelio.gamestrategy.util.FileUpload;

class PerfectInfoUploadListener
  implements FileUpload.IUploadLinstener
{
  final PerfectInfoActivity activity;

  PerfectInfoUploadListener(PerfectInfoActivity paramPerfectInfoActivity)
  {
    this.activity = paramPerfectInfoActivity;
  }

  @Override
  public void onFail(String paramString)
  {
    Message localMessage = new Message();
    localMessage.what = 2;
    this.activity.uploadHandler.sendMessage(localMessage);
  }

  @Override
  public void onSuccess(String paramString)
  {
    this.activity.photoUrl = paramString;
  }
}
