package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.Comment;
import com.fenvelio.gamestrategy.bean.group.GroupPostDetailRespBody;
import com.fenvelio.gamestrategy.task.GroupPostDetailReqTask;

import java.util.List;

/**
 * Loads the post comments into the game info and shows them.
 */
class GroupPostDetailTask extends GroupPostDetailReqTask {
    final GameIntroduceActivity activity;

    GroupPostDetailTask(GameIntroduceActivity gameIntroduceActivity, Context context, View view, boolean z, String str, int i, String str2, int i2) {
        super(context, view, z, str, i, str2, i2);
        this.activity = gameIntroduceActivity;
    }

    @Override
    public void handleResponse(boolean z, Data<GroupPostDetailRespBody> data, String str) {
        // Comments are replaced only on a transport success with status 200.
        if (z && 200 == data.getHead().getSt()) {
            List<Comment> comments = data.getBody().getComments();
            this.activity.gameInfo.setComments(comments);
            this.activity.showComments();
        }
        // The parent handler runs in every case, including failures.
        super.handleResponse(z, data, str);
    }

    @Override
    public void onPost(boolean z, Object obj, String str) {
        handleResponse(z, (Data) obj, str);
    }
}
