/*
 * Handles the reply to a guide-list request for one board of the floating game column. On status
 * 200 it puts the returned guides into the board at boardIndex of the column view's guidePage and
 * redraws that board. Other statuses show the server message as a toast, and status 901 also
 * clears the stored session key and login flag. The column view's empty state is refreshed after
 * every reply, success or not.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GuideListRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GuideListRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class FloatGameColumnGuideListTask extends GuideListRequestTask {

    @Override
    public void handleResponse(boolean isSuccess,
            Data<GuideListRespBody> response, String msg) {
        super.handleResponse(isSuccess, response, msg);
        if (isSuccess) {
            // guidePage must already hold the boards, as FloatGameColumnTask sets it, and
            // boardIndex must be within its board list; only that one board's guides are replaced.
            if (200 == response.getHead().getSt()) {
                GuideListRespBody guideListRespBody = response.getBody();
                this.columnView.guidePage.getBoards()
                        .get(boardIndex).setGuides(guideListRespBody
                        .getGuides());
                this.columnView.setViewData(boardIndex);
            } else {
                if (901 == response.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(this.columnView.context, response.getHead()
                        .getMsg());
            }
        }
        this.columnView.updateEmptyView();
    }
    @Override
    public void onPost(boolean success, Object result, String msg){
        handleResponse(success, (Data<GuideListRespBody>) result, msg);
    }

    FloatGameColumnGuideListTask(FloatGameColumnView columnView, Context ctx,
            View loadingView, boolean isShowLoading, String gameId,
            String boardId, int boardIndex) {
        super(ctx, loadingView, isShowLoading, gameId, boardId);
        this.columnView = columnView;
        this.boardIndex = boardIndex;
    }

    final com.fenvelio.gamestrategy.constom.window.FloatGameColumnView columnView;
    final int boardIndex;
}
