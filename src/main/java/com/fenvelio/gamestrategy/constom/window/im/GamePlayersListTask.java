/*
 * Fetches one page of game players, filtered by gid and sex, for FloatGamePlayersListView and
 * keeps the owner's paging state. On status 200 the returned list replaces owner.users and
 * setViewData runs with the reload flag given at construction. hasMore and page are then updated
 * from the page size. Other statuses toast the head message, clearing the session on 901.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GamePlayerListRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GamePlayerListReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class GamePlayersListTask extends GamePlayerListReqTask
{

    final FloatGamePlayersListView owner;
    /**
     * Passed unchanged to setViewData when the reply arrives; the request itself does not use it.
     */
    final boolean reload;

    GamePlayersListTask(FloatGamePlayersListView owner, Context context, View basicView, boolean showProgress, int gid, int sex, int currentPage, boolean reload)
    {
        super(context, basicView, showProgress, gid, sex, currentPage);
        this.owner = owner;
        this.reload = reload;
    }

    @Override
    public void handleResponse(boolean success, Data<GamePlayerListRespBody> data, String msg)
    {
        if (success)
        {
            if (200 == data.getHead().getSt())
            {
                owner.users = data.getBody().getUserInfos();
                // setViewData runs before hasMore and page change, so it still sees the paging
                // state of the request just made.
                owner.setViewData(reload);
                // A full page of 40 or more counts as more to load and advances the page; a shorter
                // or null page resets it to 1.
                if (owner.users != null && owner.users.size() >= 40)
                {
                    owner.hasMore = true;
                    // For example, 40 users returned while page is 2 leave hasMore true and page
                    // 3. 39 users set hasMore false and page 1.
                    owner.page = 1 + owner.page;
                } else
                {
                    owner.hasMore = false;
                    owner.page = 1;
                }
            } else
            {
                if (901 == data.getHead().getSt())
                {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(owner.context, data.getHead().getMsg());
            }
        }
        super.handleResponse(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg)
    {
        handleResponse(success, (Data) result, msg);
    }
}
