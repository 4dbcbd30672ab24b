/*
 * Handles the photo-source dialog for PerfectInfoActivity. Item 0 asks the activity to take a
 * photo. Item 1 falls out of the switch and opens the system image picker with request code 1. Any
 * other index does nothing.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class PerfectInfoPhotoChooser
  implements DialogInterface.OnClickListener
{
  final PerfectInfoActivity activity;

  PerfectInfoPhotoChooser(PerfectInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    default:
      return;
    case 0:
      this.activity.takePhoto();
      return;
    case 1:
    }
    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    this.activity.startActivityForResult(intent, 1);
  }
}
