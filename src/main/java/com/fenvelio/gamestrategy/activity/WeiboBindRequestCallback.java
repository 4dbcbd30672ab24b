/*
 * Handles the reply to an account-binding request made with a third-party id and token for
 * ReleasePostsActivity. Only a successful reply whose results carry code "200001" opens
 * BindDetailActivity with the returned URL, using the request code given at construction. Any
 * other reply does nothing here.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.bean.sns.SnsRespMainBody;
import com.fenvelio.gamestrategy.task.WeiboBingReqTask;

class WeiboBindRequestCallback extends WeiboBingReqTask {
    final ReleasePostsActivity activity;
    final int requestCode;

    WeiboBindRequestCallback(ReleasePostsActivity activity, Context context, View loadingView,
                             boolean showLoading, String thirdId, String thirdTkn, int requestCode) {
        super(context, loadingView, showLoading, thirdId, thirdTkn);
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void handleResponse(boolean success, SnsRespMainBody snsRespMainBody, String message) {
        // The null check on getResults comes before its result code is read, so a reply without
        // results is ignored instead of throwing.
        if (success && snsRespMainBody.getResults() != null
                && "200001".equals(snsRespMainBody.getResults().getResultCode())) {
            Intent intent = new Intent(activity, BindDetailActivity.class);
            intent.putExtra("url", snsRespMainBody.getResults().getUrl());
            activity.startActivityForResult(intent, this.requestCode);
        }
    }
}
