/*
 * Requests a game's group chat list through GroupChatListRequestTask and hands the reply to a
 * FloatMyGroupListView. Status 200 stores the groups and refreshes the list. Status 901 empties
 * the stored session key and sets hasLogin to false.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.GroupChatListRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GroupChatListRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 描述： 我的群组请求任务
 */
class MyGroupListRequestTask extends GroupChatListRequestTask {

    final FloatMyGroupListView listView;

    MyGroupListRequestTask(FloatMyGroupListView view, Context context, View loadingView, boolean loading, String gameId) {
        super(context, loadingView, loading, gameId);

        this.listView = view;
    }

    @Override
    public void handleResponse(boolean success, Data<GroupChatListRespBody> data, String msg) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                listView.groupList = data.getBody().getGroups();
                listView.refreshGroupList();
            } else if (901 == data.getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey,"");
                PreferenceUtils.setBooleanValue("hasLogin",false);
            }

        }
        // Runs on every outcome, failures included, so the empty view always matches what
        // groupList holds after this reply.
        listView.updateEmptyView();
        super.handleResponse(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg) {
        // Casts the raw result and routes it through handleResponse so the override runs.
        handleResponse(success, (Data) result, msg);

    }
}
