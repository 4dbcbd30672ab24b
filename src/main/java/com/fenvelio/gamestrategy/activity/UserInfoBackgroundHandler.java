/*
 * Applies a downloaded background when message 1 arrives. It reads the file path saved under
 * "ZONE_BACKGROUND" plus the activity's userId and decodes it on the handler's thread. Only a
 * successfully decoded bitmap is shown and sets hasZoneBackground, which stops UserInfoLoadTask
 * from starting another download. An empty path or an undecodable file leaves both unchanged, and
 * other codes such as 2 pass straight to the base handler.
 */
package com.fenvelio.gamestrategy.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenvelio.gamestrategy.util.PreferenceUtils;

class UserInfoBackgroundHandler extends Handler {
    final UserInfoActivity activity;

    UserInfoBackgroundHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String path = PreferenceUtils.getStringValue(
                        "ZONE_BACKGROUND"
                                + this.activity.userId, "");
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        this.activity.hasZoneBackground = true;
                        this.activity.backgroundImage.setImageBitmap(bitmap);
                    }
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
