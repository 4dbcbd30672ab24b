/*
 * Acts on the photo-source choice. Item 0 calls the activity's takePhoto, item 1 opens the
 * external-storage image picker with request code 1, and any other index does nothing.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {

    final EditUserInfoActivity activity;

    PhotoSourceDialogListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.takePhoto();
                break;
            case 1:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image returns to the activity's result callback under request code 1.
                activity.startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }
}
