/*
 * Applies one page of friend search results, for a keyword and page number, to
 * SearchFriendsActivity. The append flag, fixed at construction, is handed to showFriends along
 * with the page. Paging state is then updated from the page size. Non-200 statuses show the
 * server's message, and 901 also clears the session key and login flag.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.PhoneBookFriendsRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.SearchFriendsRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class SearchFriendsRequestCallback extends SearchFriendsRequestTask {
    final SearchFriendsActivity activity;
    final boolean append;

    SearchFriendsRequestCallback(SearchFriendsActivity activity,
                                 Context context, View loadingView, boolean showLoading, String keyword, int currPage, boolean append) {
        super(context, loadingView, showLoading, keyword, currPage);
        this.activity = activity;
        this.append = append;

    }

    @Override
    public void onResult(boolean success, Data<PhoneBookFriendsRespBody> result,
                         String msg) {
        if (success) {
            if (200 == result.getHead().getSt()) {
                activity.friends = result.getBody().getPhoneBookFriends();
                activity.showFriends(append);
                // 此处判断当前是否还有更多的数据  如果最新获取了少于40条数据的结果直接视为没有更多了
                if (activity.friends != null && activity.friends.size() < 40) {
                    activity.hasMoreData = false;
                    activity.currentPage = 1;
                } else {
                    activity.hasMoreData = true;
                    activity.currentPage++;
                }
            } else {
                if (901 == result.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(activity, result.getHead().getMsg());
            }
        }
        super.onResult(success, result, msg);
    }

}
