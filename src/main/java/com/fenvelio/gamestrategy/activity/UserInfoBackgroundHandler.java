package com.fenvelio.gamestrategy.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Shows the downloaded background once message 1 reports that the file was saved.
 */
class UserInfoBackgroundHandler extends Handler {
    final UserInfoActivity activity;

    UserInfoBackgroundHandler(UserInfoActivity paramUserInfoActivity) {
        this.activity = paramUserInfoActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 1:
                String str = PreferenceUtils.getStringValue(
                        "ZONE_BACKGROUND"
                                + this.activity.userId, "");
                // An empty path or a file that cannot be decoded leaves the current background and
                // hasZoneBackground as they were.
                if (!TextUtils.isEmpty(str)) {
                    Bitmap localBitmap = BitmapFactory.decodeFile(str);
                    if (localBitmap != null) {
                        // Setting this flag stops UserInfoLoadTask from downloading the background
                        // again.
                        this.activity.hasZoneBackground = true;
                        this.activity.backgroundImage.setImageBitmap(localBitmap);
                    }
                }
                break;
            default:
                break;
        }
        super.handleMessage(paramMessage);
    }
}
