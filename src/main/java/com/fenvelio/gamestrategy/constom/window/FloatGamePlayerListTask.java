/*
 * Loads the player list of the floating player window one page at a time. The first non-null page
 * creates the adapter over the view's users list and attaches it as both the list adapter and the
 * scroll listener. Later pages are appended to that same list, and the adapter is told to redraw.
 * After each page the view's page counter either advances or resets. Error statuses toast the
 * server message, and status 901 also clears the login state.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.adapter.GameCirclePersonListAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GamePlayerListRespBody;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GamePlayerListReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

class FloatGamePlayerListTask extends GamePlayerListReqTask {

    @Override
    public void handleResponse(boolean isSuccess,
            Data<GamePlayerListRespBody> reBody, String msg) {
        if (isSuccess) {
            if (200 == reBody.getHead().getSt()) {
                List<SimpleUser> userList = reBody.getBody()
                        .getUserInfos();
                // A null user list returns at once, so neither the page counter nor the base
                // handling runs for this reply.
                if(userList == null){
                	return;
                }
                if (this.playerListView.users == null) {
                    // The adapter is built over this same list object, so the addAll on later
                    // pages is what makes new rows appear after notifyDataSetChanged.
                    this.playerListView.users = userList;
                    this.playerListView.personAdapter = new GameCirclePersonListAdapter(
                            this.playerListView.users, this.playerListView.context,
                            true);
                    this.playerListView.playerListView
                            .setAdapter(this.playerListView.personAdapter);
                    this.playerListView.playerListView.setOnScrollListener(this.playerListView.personAdapter);
                } else {
                    this.playerListView.users.addAll(userList);
                    this.playerListView.personAdapter.notifyDataSetChanged();
                }
                // a short page means the end of the list
                if (userList != null && userList.size() < 40) {
                    this.playerListView.page = 1;
                } else {
                    this.playerListView.page++;
                }
            } else {
                if (901 == reBody.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(this.playerListView.context, reBody
                        .getHead().getMsg());
            }
        }
        // The base handling runs last, after the view has been updated.
        super.handleResponse(isSuccess, reBody, msg);
    }

	@Override
	public void onPost(boolean isSuccess, Object result, String msg) {
		handleResponse(isSuccess, (Data<GamePlayerListRespBody>) result, msg);
	}

    /**
     * gid, sex and currentPage are passed unchanged to the base request.
     */
    FloatGamePlayerListTask(FloatGamePlayerListView playerListView,
            Context ctx, View loadingView, boolean isShowLoading, int gid, int sex,
            int currentPage) {
        super(ctx, loadingView, isShowLoading, gid, sex, currentPage);
        this.playerListView = playerListView;
    }

    final com.fenvelio.gamestrategy.constom.window.FloatGamePlayerListView playerListView;
}
