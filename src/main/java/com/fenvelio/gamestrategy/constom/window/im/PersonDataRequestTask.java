/*
 * Fetches a user's profile through GetUserInfoReqTask for a FloatPersonDataView. The superclass
 * handler is called first. Status 200 builds a PlayingGameAdapter for the user's games, stores the
 * UserInfo and binds it to the view. Other statuses show the server's message as a toast.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.adapter.PlayingGameAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.group.UserInfoRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GetUserInfoReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * 描述： 获取用户信息请求任务
 */
class PersonDataRequestTask extends GetUserInfoReqTask{

    final FloatPersonDataView personDataView;

    PersonDataRequestTask(FloatPersonDataView personDataView, Context context, View loadingView, boolean loading, String userId) {
        super(context, loadingView, loading, userId);
        this.personDataView = personDataView;
    }

    @Override
    public void handleResponse(boolean success, Data<UserInfoRespBody> data, String msg) {
        super.handleResponse(success, data, msg);
        if (success) {
            if (200 == data.getHead().getSt()) {
                List<InstalledPkgs> games = data.getBody().getUserInfo().getGames();
                // Without games, e.g. null or size 0, no new adapter is set and the grid keeps
                // what it had.
                if (games != null && games.size() > 0) {
                    personDataView.gameAdapter = new PlayingGameAdapter(games, personDataView.context);
                    personDataView.gameGrid.setAdapter(personDataView.gameAdapter);
                }

                UserInfo userInfo = data.getBody().getUserInfo();
                personDataView.user = userInfo;
                personDataView.bindUserInfo();
            } else {
                // Status 901 also empties the saved session key and sets hasLogin to false before
                // the toast.
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey,"");
                    PreferenceUtils.setBooleanValue("hasLogin",false);
                }
                CommonUtility.showToast(personDataView.context, data.getHead().getMsg());
            }

        }
    }

    @Override
    public void onPost(boolean success, Object result, String msg) {
        // Casts the raw result to Data so the typed handleResponse above handles it.
        handleResponse(success, (Data) result, msg);

    }
}
