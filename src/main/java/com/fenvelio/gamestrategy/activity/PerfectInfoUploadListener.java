/*
 * Receives FileUpload callbacks. A failure posts message 2 to the activity's uploadHandler, which
 * shows the failure toast. A success only stores the returned string as photoUrl and sends no
 * message.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Message;

import com.fenvelio.gamestrategy.util.FileUpload;

class PerfectInfoUploadListener
  implements FileUpload.IUploadLinstener
{
  final PerfectInfoActivity activity;

  PerfectInfoUploadListener(PerfectInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFail(String msg)
  {
    Message message = new Message();
    message.what = 2;
    this.activity.uploadHandler.sendMessage(message);
  }

  @Override
  public void onSuccess(String result)
  {
    this.activity.photoUrl = result;
  }
}
