/*
 * Loads the home page data and feeds it to HomeActivity. On status 200 it stores the body on the
 * activity, saves the invite flag to preferences and fills the views; on 901 it also clears the
 * stored session and login flag. Every other outcome, including a failed request, shows the
 * network error view, with the server message toasted first when a reply came. The parent's
 * onResult runs last in every case.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.home.HomePageRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.HomeRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class HomeRequestTask2 extends HomeRequestTask {
    final HomeActivity activity;

    HomeRequestTask2(HomeActivity activity, Context context, View loadingView, boolean showDialog) {
        super(context, loadingView, showDialog);
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Data<HomePageRespBody> result, String error) {
        if (success) {
            if (200 == result.getHead().getSt()) {
                // homePageData must be set before fillViews, and the banner and group click
                // listeners read entries from it by index.
                activity.homePageData = result.getBody();
                PreferenceUtils.setIntValue("invite", result
                        .getBody().getIsInvite());
                // 填充数据
                activity.fillViews();
            } else if (901 == result.getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
                CommonUtility.showToast(activity.getActivity(),
                        result.getHead().getMsg());
                activity.showNetError();
            } else {
                CommonUtility.showToast(activity.getActivity(),
                        result.getHead().getMsg());
                activity.showNetError();
            }
        } else {
            activity.showNetError();
        }
        super.onResult(success, result, error);
    }
}
