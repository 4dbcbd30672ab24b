/*
 * Tells the user, through toasts, how a ReportReqTask report went, using the activity of the
 * MembersClickListener that created it. A 200 status shows a fixed success text. Other statuses
 * show the server message, and 901 also clears the session. The base onResult runs on every
 * outcome.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.ReportReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class ReportResultHandler extends ReportReqTask {
    /**
     * Used only for its activity, which serves as the toast context.
     */
    final MembersClickListener host;

    ReportResultHandler(MembersClickListener membersClickListener, Context context, View view, boolean showDialog, int postId, int userId, int reportedUserId, String reportContent) {
        super(context, view, showDialog, postId, userId, reportedUserId, reportContent);
        this.host =  membersClickListener;
    }

    @Override
    public void onResult(boolean success, Data<Body> data, String error) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                Toast.makeText(this.host.activity, "亲，已经举报成功!", Toast.LENGTH_SHORT).show();
            } else {
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                // Shown for every non-200 status, including 901.
                CommonUtility.showToast(this.host.activity, data.getHead().getMsg());
            }
        }
        super.onResult(success, data, error);
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        onResult(success, (Data) result, error);
    }
}
