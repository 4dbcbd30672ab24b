/*
 * Runs a paged friend search through SearchFriendsRequestTask and passes each page to a
 * FloatSearchFriendsListView along with the loadMore flag. Status 200 stores the results and
 * updates the paging state. Other statuses show the server's message, after emptying the session
 * key and login flag when the status is 901.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.PhoneBookFriendsRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.SearchFriendsRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 描述： 搜索好友
 */
class SearchFriendsResultTask extends SearchFriendsRequestTask {

    final FloatSearchFriendsListView searchView;
    final boolean loadMore;

    SearchFriendsResultTask(FloatSearchFriendsListView searchView, Context context, View loadingView, boolean loading, String keyword, int page, boolean loadMore) {
        super(context, loadingView, loading, keyword, page);

        this.searchView = searchView;
        this.loadMore = loadMore;
    }

    @Override
    public void onResult(boolean success, Data<PhoneBookFriendsRespBody> data, String msg) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                this.searchView.contacts = data.getBody().getPhoneBookFriends();
                this.searchView.setViewData(loadMore);

                // A page with fewer than 40 results counts as the last, so loading stops and
                // pageNumber resets to 1. A full page, or a null list, keeps loading on and moves
                // to the next page, e.g. 40 results on page 2 lead to page 3.
                if (this.searchView.contacts != null && this.searchView.contacts.size() < 40) {
                    this.searchView.canLoadMore = false;
                    this.searchView.pageNumber = 1;
                } else {
                    this.searchView.canLoadMore = true;
                    this.searchView.pageNumber = (1 + this.searchView.pageNumber);
                }
            } else {
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey,"");
                    PreferenceUtils.setBooleanValue("hasLogin",false);
                }
                CommonUtility.showToast(this.searchView.context, data.getHead().getMsg());
            }


        }
        super.onResult(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg) {
        onResult(success, (Data) result, msg);

    }
}
