/*
 * Handles CommonWebActivity's share messages on the handler's thread. Code 200 opens the share
 * picker over the window's decor view with the saved picture path and title. Code 100 shows the
 * share-failure toast, and any other code is ignored.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Message;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ShareUtils;

class CommonWebShareHandler extends Handler {

    final CommonWebActivity webActivity;

    CommonWebShareHandler(CommonWebActivity activity) {
        webActivity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                ShareUtils.showSelectView(webActivity, webActivity.getWindow().getDecorView(), -2, webActivity.savedPicPath, webActivity.savedTitle, "");
                break;
            case 100:
                CommonUtility.showToast(webActivity, webActivity.getString(R.string.share_content_fail));
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
