/*
 * Applies avatar-upload outcomes to the edit-profile screen on the handler's thread.
 * AvatarUploadListener posts what 1 with the uploaded file path, or what 2 on failure. For what 1
 * the handler stores the path as the user's photo; for what 2 it shows a failure toast.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AvatarUploadHandler extends Handler {

    final EditUserInfoActivity activity;

    AvatarUploadHandler(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // For what 1, msg.obj carries the file path parsed from the upload reply.
                activity.userInfo.setPhoto(msg.obj.toString());
                break;
            case 2:
                Toast.makeText(activity, "头像上传失败!", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
