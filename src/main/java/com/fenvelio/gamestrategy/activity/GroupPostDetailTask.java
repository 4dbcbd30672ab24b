/*
 * Request task that loads comments for the game detail screen. On a successful status-200 reply it
 * replaces the game's comment list and redraws the comments; any other outcome changes nothing
 * here. The base handleResponse runs afterwards in every case.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.Comment;
import com.fenvelio.gamestrategy.bean.group.GroupPostDetailRespBody;
import com.fenvelio.gamestrategy.task.GroupPostDetailReqTask;

import java.util.List;

class GroupPostDetailTask extends GroupPostDetailReqTask {
    final GameIntroduceActivity activity;

    GroupPostDetailTask(GameIntroduceActivity gameIntroduceActivity, Context context, View loadingView, boolean showDialog, String postId, int page, String type, int pageSize) {
        super(context, loadingView, showDialog, postId, page, type, pageSize);
        this.activity = gameIntroduceActivity;
    }

    @Override
    public void handleResponse(boolean success, Data<GroupPostDetailRespBody> data, String error) {
        if (success && 200 == data.getHead().getSt()) {
            // The returned list replaces the previous comments; it is not merged with them.
            List<Comment> comments = data.getBody().getComments();
            this.activity.gameInfo.setComments(comments);
            this.activity.showComments();
        }
        super.handleResponse(success, data, error);
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        handleResponse(success, (Data) result, error);
    }
}
