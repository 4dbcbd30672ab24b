package com.fenvelio.gamestrategy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class PerfectInfoPhotoChooser
  implements DialogInterface.OnClickListener
{
  final PerfectInfoActivity activity;

  PerfectInfoPhotoChooser(PerfectInfoActivity paramPerfectInfoActivity)
  {
    this.activity = paramPerfectInfoActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (paramInt)
    {
    default:
      return;
    case 0:
      this.activity.takePhoto();
      return;
    case 1:
    }
    Intent localIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    this.activity.startActivityForResult(localIntent, 1);
  }
}
