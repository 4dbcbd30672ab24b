/*
 * Request task for one page of a category's app list that writes its result back into a
 * CategoryAppListActivity. onPost narrows the untyped result and hands it to onResult. onResult
 * runs the base handling, copies the games and open type into the activity, refreshes the list,
 * and then updates the paging state. The activity's page and hasMore fields carry the paging state
 * from one request to the next, and onRequestFinished is called at the end whatever the outcome.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.NewStrategyRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class CategoryAppListRequestTask extends NewStrategyRequestTask {
    final CategoryAppListActivity activity;
    /**
     * When true, updateList adds this page to the rows already shown instead of replacing them.
     */
    final boolean append;


    CategoryAppListRequestTask(CategoryAppListActivity activity, Context context, View loadingView, boolean showDialog, String categoryId, int page, boolean append) {
        super(context, loadingView, showDialog, categoryId, page);
        this.activity = activity;
        this.append = append;
    }


    @Override
	public void onPost(boolean success, Object result, String error) {
		// Casts the untyped result to the response type so both entry points share onResult's
		// handling.
		onResult(success, (Data<NewGuideRespBody>)result, error);
	}

	@Override
	public void onResult(boolean success, Data<NewGuideRespBody> data, String error) {
        super.onResult(success, data, error);
        if (success) {
            // Status 200 is treated as success; any other status shows the server message
            // as a toast.
            if (200 == data.getHead().getSt()) {
                activity.games = data.getBody().getGames();
                activity.downOpenType = data.getBody().getDownOpenType();
                activity.updateList(append);
                // a full page of 40 means more pages may follow
                if (activity.games != null && activity.games.size() >= 40) {
                    // For example, on page 3 a list of 40 games sets hasMore and moves page to 4,
                    // while 12 games or a null list clear hasMore and reset page to 1.
                    activity.hasMore = true;
                    activity.page = 1 + activity.page;
                } else {
                    activity.hasMore = false;
                    activity.page = 1;
                }
            } else {
                // Status 901 clears the stored session key and login flag before the
                // message is shown.
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(activity, data.getHead().getMsg());
            }
        }
        // Reached after success and failure alike, once the paging fields have been set.
        activity.onRequestFinished();
    }
}
