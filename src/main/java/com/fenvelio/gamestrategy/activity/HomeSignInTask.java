/*
 * Handles the reply to a daily sign-in request from the home screen. On status 200 it marks the
 * cached home data as signed in, swaps the sign-in label's text and top icon, and toasts the
 * number of days signed in. On 901 it clears the stored session and login flag and toasts the
 * server message, while other statuses only toast it. A failed request changes nothing here before
 * the parent's onResult runs.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.SignInRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.SignInReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class HomeSignInTask extends SignInReqTask {
    final HomeActivity activity;

    HomeSignInTask(HomeActivity activity, Context context, View loadingView, boolean showDialog) {
        super(context, loadingView, showDialog);
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Data<SignInRespBody> result, String error) {
        if (success) {
            if (200 == result.getHead().getSt()) {
                activity.homePageData.setIsSignIn(1);
                activity.signInText.setText(activity.getActivity().getResources().getString(R.string.has_sige_in));
                Drawable drawable = activity.getResources().getDrawable(R.drawable.home_tab_has_sign_icon);
                // setCompoundDrawables draws with the drawable's current bounds, so without
                // setBounds the icon would have zero size and not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                activity.signInText.setCompoundDrawables(null, drawable, null, null);
                // days is a string: "1" picks the singular message and any other value, e.g. "5",
                // picks the plural one, both formatted with that value.
                if ("1".equals(result.getBody().getDays())) {
                    CommonUtility.showToast(activity.getActivity(), String.format(activity.getResources().getString(R.string.has_sige_one_day), result.getBody().getDays()));
                } else {
                    CommonUtility.showToast(activity.getActivity(), String.format(activity.getResources().getString(R.string.has_sige_days), result.getBody().getDays()));
                }
            } else if (901 == result.getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
                CommonUtility.showToast(activity.getActivity(), result.getHead().getMsg());
            } else {
                CommonUtility.showToast(activity.getActivity(), result.getHead().getMsg());
            }
        }
        super.onResult(success, result, error);
    }
}
