/*
 * Request task for the game list screen that routes the server reply into that screen. The base
 * onResult runs first. On status 200 the screen's items are filled with guides when its list type
 * is the new-guide type, and with games otherwise. The download open type is then copied and the
 * list is drawn. Any other status shows the server's message as a toast.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.RankingAndHotRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class GameListRequestTask extends RankingAndHotRequestTask {
    final GameListActivity activity;

    GameListRequestTask(GameListActivity gameListActivity, Context context, View loadingView, boolean showDialog, String type, String mode) {
        super(context, loadingView, showDialog, type, mode);
        this.activity = gameListActivity;
    }

    @Override
    public void onResult(boolean success, Data<NewGuideRespBody> data, String error) {
        super.onResult(success, data, error);
        if (success) {
            // When success is false, data is never read and nothing beyond the base handling
            // happens.
            if (200 == data.getHead().getSt()) {
                if (RankingAndHotRequestTask.NEWGUIDE_TYPE.equals(this.activity.listType)) {
                    this.activity.items = data.getBody().getGuides();
                } else {
                    this.activity.items = data.getBody().getGames();
                }
                this.activity.downOpenType = data.getBody().getDownOpenType();
                this.activity.showList();
                return;
            }
            // 901: clear the stored session and the login flag
            if (901 == data.getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
            CommonUtility.showToast(this.activity.getActivity(), data.getHead().getMsg());
        }
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        // Only casts the raw result and delegates, so both entry points share one path.
        onResult(success, (Data) result, error);
    }
}
