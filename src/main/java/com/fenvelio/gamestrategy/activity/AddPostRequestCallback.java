/*
 * Handles the reply to a post-publishing request for ReleasePostsActivity, passing the bind type,
 * bound account, uploaded image URLs and text content through to AddPostReqTask. On status 200 it
 * shows a success toast, returns RESULT_OK with no data and closes the activity. Any other status
 * shows the server's message, and status 901 first clears the stored session key and the hasLogin
 * flag.
 */
package com.fenvelio.gamestrategy.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.FileUploadResult;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.AddPostReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class AddPostRequestCallback extends AddPostReqTask {

    /**
     * Activity that receives RESULT_OK and is finished when the post succeeds.
     */
    final ReleasePostsActivity activity;

    AddPostRequestCallback(ReleasePostsActivity activity, Context context, View loadingView,
                           boolean showLoading, int bindType, String bindaccount, FileUploadResult imgUrls,
                           String content) {
        super(context, loadingView, showLoading, bindType, bindaccount, imgUrls, content);
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Data<Body> data, String msg) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                Toast.makeText(activity, "发帖成功!", Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_OK, null);
                activity.finish();
            } else {
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(activity, data.getHead().getMsg());
            }
        }
        // Runs after the activity-side handling on every path, including when the request itself
        // failed.
        super.onResult(success, data, msg);
    }
}
