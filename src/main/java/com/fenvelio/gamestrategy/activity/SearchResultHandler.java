/*
 * Shows search results in NewSearchActivity and updates its paging state. On a 200 reply, onResult
 * stores the games, guides and open type from the body and calls showResults with the append flag.
 * It then advances page or resets it to 1, based on the result count for the current search type.
 * Other statuses show the server message, and 901 also clears the session. The base onResult runs
 * on every outcome.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.SearchGuideRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.SearchRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class SearchResultHandler extends SearchRequestTask {
    /**
     * Passed unchanged to showResults; the caller decides whether results add to or replace the
     * shown ones.
     */
    final boolean append;
    final NewSearchActivity searchActivity;

    SearchResultHandler(NewSearchActivity newSearchActivity, Context context, View view, boolean showDialog, String keyword, String searchType, int page, boolean append) {
        super(context, view, showDialog, keyword, searchType, page);
        this.searchActivity = newSearchActivity;
        this.append = append;
    }

    @Override
    public void onResult(boolean success, Data<SearchGuideRespBody> data, String error) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                // All three fields are set before showResults, which reads them from the activity.
                this.searchActivity.apps = data.getBody().getGames();
                this.searchActivity.guides = data.getBody().getGuides();
                this.searchActivity.gameType = data.getBody().getDownOpenType();
                this.searchActivity.showResults(this.append);
                // a page with fewer than 40 entries is the last one
                if ("0".equals(this.searchActivity.searchType)) {
                    if (this.searchActivity.apps != null && this.searchActivity.apps.size() >= 40) {
                        this.searchActivity.loadingMore = true;
                        this.searchActivity.page++;
                    } else {
                        this.searchActivity.loadingMore = false;
                        this.searchActivity.page = 1;
                    }
                } else if (this.searchActivity.guides != null && this.searchActivity.guides.size() >= 40) {
                    this.searchActivity.loadingMore = true;
                    this.searchActivity.page++;
                } else {
                    this.searchActivity.loadingMore = false;
                    this.searchActivity.page = 1;
                }
            } else {
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(this.searchActivity, data.getHead().getMsg());
            }
        }
        // Runs on every outcome, including a failed request.
        super.onResult(success, data, error);
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        onResult(success, (Data) result, error);
    }
}
