/*
 * Handles the FastSerachRequestTask reply for NewSearchActivity. shakeArmed is set to true first,
 * on every outcome. On a 200 reply, the body's games list goes to setHotKeywords. Other statuses
 * show the server message, and 901 also clears the session. The base onResult runs last, and
 * onPost casts and forwards.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.FastSerachRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;

class NewSearchResultHandler extends FastSerachRequestTask {
    final NewSearchActivity newSearchActivity;

    NewSearchResultHandler(NewSearchActivity newSearchActivity, Context context, View view, boolean showLoading, int currentPage) {
        super(context, view, showLoading, currentPage);
        this.newSearchActivity = newSearchActivity;
    }

    @Override
    public void onResult(boolean success, Data<NewGuideRespBody> data, String error) {
        // Set before the success check, so a failed request re-arms it as well.
        this.newSearchActivity.shakeArmed = true;
        if (success) {
            if (200 == data.getHead().getSt()) {
                ArrayList<InstalledPkgs> games = data.getBody().getGames();
                // Passed as received; the list may be null if the body has none.
                this.newSearchActivity.setHotKeywords(games);
            } else {
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(this.newSearchActivity, data.getHead().getMsg());
            }
        }
        super.onResult(success, data, error);
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        onResult(success, (Data) result, error);
    }
}
