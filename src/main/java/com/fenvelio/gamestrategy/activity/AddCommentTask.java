/*
 * Handles the reply to an add-comment request made from the members detail screen. On status 200
 * it clears the comment input, reloads the comments, raises the member's comment total by one and
 * refreshes the adapter. On any other status it shows the server message, and status 901 also
 * clears the stored session and login flag. The base class result handling runs afterwards on
 * every path.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.AddCommentsReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class AddCommentTask extends AddCommentsReqTask {

    final MembersDetailActivity activity;

    AddCommentTask(MembersDetailActivity membersDetailActivity, Context context, View loadingView, boolean showDialog,
                          int targetId, String content, int type, String parentId) {
        super(context, loadingView, showDialog, targetId, content, type, parentId);
        this.activity = membersDetailActivity;
    }

    @Override
    public void onResult(boolean success, Data<Body> data, String msg) {
        if(success){
            if(200 == data.getHead().getSt()){
                activity.commentsContentEt.setText("");
                Toast.makeText(activity, "评论成功!", Toast.LENGTH_SHORT).show();
                activity.loadComments(true);
                // The count is raised locally, not read back from the server: a total of 3 becomes
                // 4, and the adapter refresh shows it.
                activity.member.setCommenttotal(activity.member.getCommenttotal()+1);
                activity.commentsAdapter.notifyDataSetChanged();

            } else {
                if(901 == data.getHead().getSt()){
                    // Status 901 blanks the saved session key and sets hasLogin to false, so later
                    // checks see the user as logged out.
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(activity,data.getHead().getMsg());
            }
        }

        super.onResult(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg) {
        // The base task delivers an untyped result, so it is cast to the typed response and routed
        // through onResult.
        onResult(success, (Data<Body>) result, msg);
    }
}
